/*
 * Builds the login screen. It inflates the account login layout into itself, attaches a
 * LoginClickListener holding both input fields to the login button, and sets the activity's action
 * title.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.LoginActivity;
import cn.ralrotra.client3128840.R;

public final class LoginLayout extends RelativeLayout {
	final LoginActivity activity;

	public LoginLayout(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
		inflate(context, R.layout.account_login, this);
		EditText usernameInput = findViewById(R.id.user_name);
		EditText passwordInput = findViewById(R.id.user_pass);
		((TextView) findViewById(R.id.btnLogin)).setOnClickListener(
				new LoginClickListener(this, activity, usernameInput, passwordInput));

		activity.setActionTitle(getResources().getString(R.string.login_title));
	}
}
