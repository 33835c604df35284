/*
 * Runs on a worker thread and reads the phone and code fields of the login view held by the click
 * listener. It builds one request address from them, sends it through HttpClient and parses the
 * answer into a LoginResult. On success it stores the token in AppConfig and in the "login"
 * preferences, then posts LoginSuccessRunnable. Otherwise it posts LoginFailRunnable. Both
 * runnables get this runnable and the answer.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopLoginView;

import java.net.URLEncoder;

/**
 * Logs in with phone and code off the UI thread. All UI work goes through the view's handler.
 */
final class PhoneLoginRunnable implements Runnable {
	/**
	 * The click listener that started this run; its loginView supplies the inputs, the activity
	 * and the handler.
	 */
	final PhoneLoginClickListener listener;

	PhoneLoginRunnable(PhoneLoginClickListener outer) {
		this.listener = outer;
	}

	@Override
	public final void run() {
		try {
			BaseActivity context = WeShopLoginView.getActivity(listener.loginView);
			String phone = WeShopLoginView.getPhoneInput(listener.loginView).getText().toString();
			String code = WeShopLoginView.getCodeInput(listener.loginView).getText().toString();
			// Both inputs are URL-encoded, so characters such as & or spaces in them cannot break
			// the query; the common parameters come last.
			String url = AppConfig.getBaseUrl(context, "") + "/weshop/login/WsUserLoginByPhone." + AppConfig.extension
					+ "?phone=" + URLEncoder.encode(phone) + "&code=" + URLEncoder.encode(code) + AppConfig.getCommonParams(context);
			LoginResult response = new LoginResult(HttpClient.request(context, url, 0, true, false));
			if (response.status.success) {
				// The token is the login string, set and saved before the success runnable is
				// posted, so it is set before the activity finishes.
				AppConfig.loginStr = response.token;
				SharedPreferences.Editor editor = context.getSharedPreferences("login", 0).edit();
				editor.putString("loginstr", response.token);
				editor.putString("username", response.userName);
				// An empty password is stored beside the token and the user name.
				editor.putString("password", "");
				// commit writes synchronously, which blocks only this worker thread and not the
				// UI.
				editor.commit();
				WeShopLoginView.getHandler(listener.loginView).post(new LoginSuccessRunnable(this, response));
			} else {
				WeShopLoginView.getHandler(listener.loginView).post(new LoginFailRunnable(this, response));
			}
		} catch (Exception e) {
			// Exceptions are logged only; neither the success nor the failure runnable is posted.
			e.printStackTrace();
		}
	}
}
