/*
 * Reads the username and password when the login button is clicked. When both are non-empty after
 * trimming, it starts LoginRunnable on a new thread.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.ralrotra.client3128840.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	final LoginLayout parent;
	private EditText usernameInput;
	private EditText passwordInput;

	LoginClickListener(LoginLayout layout, LoginActivity loginactivity,
			EditText usernameInput, EditText passwordInput) {
		parent = layout;
		this.usernameInput = usernameInput;
		this.passwordInput = passwordInput;
	}

	public final void onClick(View view) {
		// Because the input is trimmed, a field holding only spaces counts as empty. In that case
		// the click does nothing at all.
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (username != null && password != null) {
			if ((!username.equals("")) && (!password.equals("")))
				(new Thread(new LoginRunnable(this, username, password))).start();
		}
	}
}
