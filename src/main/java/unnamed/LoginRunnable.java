/*
 * Runs the login request off the UI thread. It builds a UserLogin URL carrying the URL-encoded
 * username and password as u and p query parameters plus the common parameters, requests it, and
 * parses a LoginResponse. On success the login string is stored, the stored password is blanked,
 * and the activity finishes with result -1, which equals Activity.RESULT_OK. Failure responses and
 * exceptions are posted to the activity's handler instead.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.ralrotra.client3128840.LoginActivity;

import java.net.URLEncoder;

final class LoginRunnable implements Runnable {
	final LoginClickListener parent;
	private String username;
	private String password;

	LoginRunnable(LoginClickListener listener, String username, String password) {
		parent = listener;
		this.username = username;
		this.password = password;
	}

	public final void run() {
		try {
			LoginActivity activity = parent.parent.activity;

			String url = (new StringBuilder(String.valueOf(AppConfig.getBaseUrl(activity,
					"")))).append("/passport/UserLogin.").append(AppConfig.extension)
					.append("?u=").append(URLEncoder.encode(username)).append("&p=")
					.append(URLEncoder.encode(password)).append(AppConfig.getCommonParams(activity))
					.toString();

			LoginResponse response = new LoginResponse(HttpClient.request(activity, url, 0, false, true));

			if (response.status.success) {
				// The login string goes into AppConfig.loginStr for use in the running process. It
				// is also saved with the username in the login preferences so it outlasts the
				// process.
				AppConfig.loginStr = response.loginStr;

				SharedPreferences.Editor editor = parent.parent.activity
						.getSharedPreferences("login", 0).edit();
				editor.putString("loginstr", response.loginStr);
				editor.putString("username", username);
				editor.putString("password", "");
				editor.commit();

				parent.parent.activity.setResult(-1);
				parent.parent.activity.finish();
			} else {
				LoginActivity.getHandler(activity).post(
						new LoginFailureRunnable(this, response));
			}
		} catch (Exception e) {
			LoginActivity.getHandler(parent.parent.activity).post(
					new LoginErrorRunnable(this, e));
		}
	}
}
