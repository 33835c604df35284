/*
 * Reuses the login layout with its button relabelled to register. A click reads the trimmed name
 * and password and, when both are non-empty, runs the request on a new thread. run builds the
 * UserReg URL with both values URL-encoded. On success it stores the login string in AppConfig and
 * in the "login" preferences, then finishes with result -1. Server or network failures show an
 * error dialog and leave the screen open.
 */
package cn.ralrotra.client3128840;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;
import unnamed.LoginResponse;

/**
 * Registers a new user on the login form and logs it in: the login is saved as LoginRunnable saves
 * it and the result is -1, so the caller goes on as after a login.
 */
public class RegActivity extends BaseActivity implements View.OnClickListener, Runnable {
	private EditText nameInput;
	private EditText passwordInput;
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container.removeAllViews();
		container.addView(View.inflate(this, R.layout.account_login, null));
		nameInput = findViewById(R.id.user_name);
		passwordInput = findViewById(R.id.user_pass);
		TextView button = findViewById(R.id.btnLogin);
		button.setText(R.string.register);
		button.setOnClickListener(this);
		setActionTitle(getString(R.string.register_title));
	}

	public void onClick(View v) {
		username = nameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		// An empty field does nothing and shows no message; because of the trim, a whitespace-only
		// entry counts as empty.
		if (!username.equals("") && !password.equals(""))
			new Thread(this).start();
	}

	public void run() {
		try {
			// Encoding keeps characters such as & or = inside a name or password from splitting
			// the query; for example "a&b" is sent as "a%26b".
			String url = AppConfig.getBaseUrl(this, "") + "/passport/UserReg." + AppConfig.extension + "?u="
					+ URLEncoder.encode(username, "UTF-8") + "&p=" + URLEncoder.encode(password, "UTF-8")
					+ AppConfig.getCommonParams(this);
			LoginResponse response = new LoginResponse(HttpClient.request(this, url, 0, false, true));
			if (!response.status.success) {
				DialogUtil.showErrorDialog(this, response.status.message, response.status);
				return;
			}
			AppConfig.loginStr = response.loginStr;
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences.Editor editor = getSharedPreferences("login", 0).edit();
			editor.putString("loginstr", response.loginStr);
			editor.putString("username", username);
			// The password is stored as an empty string, so only the login string and the user
			// name are kept.
			editor.putString("password", "");
			editor.commit();
			// -1 is Activity.RESULT_OK.
			setResult(-1);
			finish();
		} catch (Exception e) {
			DialogUtil.showErrorDialog(this, getString(R.string.network_error), null);
		}
	}
}
