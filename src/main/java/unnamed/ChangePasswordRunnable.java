/*
 * Performs the password change off the UI thread. It reads both fields, builds the UserPswEdit URL
 * from the base URL and extension, posts the URL-encoded old and new passwords plus the common
 * parameters, and parses the reply. The server's message is always posted to the activity's
 * handler for display. On success the stored password is blanked and the activity finishes. Any
 * exception is posted to the handler as an error instead.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.ralrotra.client3128840.ChangePasswordActivity;

import java.net.URLEncoder;

final class ChangePasswordRunnable implements Runnable {
	final ChangePasswordClickListener parent;

	ChangePasswordRunnable(ChangePasswordClickListener listener) {
		parent = listener;
	}

	public final void run() {
		try {
			String oldPassword = parent.oldPasswordInput.getText().toString();
			String newPassword = parent.newPasswordInput.getText().toString();

			ChangePasswordActivity activity = parent.parent.activity;

			String url = (new StringBuilder(String.valueOf(AppConfig.getBaseUrl(activity, ""))))
					.append("/passport/UserPswEdit.").append(AppConfig.extension).toString();
			// Both passwords are URL-encoded so characters such as & or = cannot break the form
			// body.
			String body = (new StringBuilder("OldPassWord=")).append(URLEncoder.encode(oldPassword))
					.append("&NewPassWord=").append(URLEncoder.encode(newPassword))
					.append(AppConfig.getCommonParams(activity)).toString();
			JsonChangePasswordResponse response = new JsonChangePasswordResponse(HttpClient.post(activity, url, body));
			String msg = response.status.message;
			ChangePasswordActivity.getHandler(activity).post(
					new ChangePasswordMessageRunnable(this, msg));

			if (response.status.success) {
				SharedPreferences.Editor editor = activity
						.getSharedPreferences("login", 0).edit();
				// Blanking the password under the login preferences means the old value is not
				// kept after a successful change.
				editor.putString("password", "");
				editor.commit();
				activity.finish();
			}
		} catch (Exception e) {
			ChangePasswordActivity.getHandler(parent.parent.activity).post(
					new ChangePasswordErrorRunnable(this, e));
		}
	}
}
