package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.ralrotra.client3128840.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	final LoginLayout parent;
	private EditText usernameInput;
	private EditText passwordInput;

	LoginClickListener(LoginLayout layout, LoginActivity loginactivity,
			EditText edittext, EditText edittext1) {
		parent = layout;
		usernameInput = edittext;
		passwordInput = edittext1;
	}

	public final void onClick(View view) {
		String s = usernameInput.getText().toString().trim();
		String s1 = passwordInput.getText().toString().trim();
		if (s != null && s1 != null) {
			if ((!s.equals("")) && (!s1.equals("")))
				(new Thread(new LoginRunnable(this, s, s1))).start();
		}
	}
}
