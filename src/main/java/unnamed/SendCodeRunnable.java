/*
 * Sends the typed phone number to the server's send-code endpoint off the main thread and reads
 * the StatusInfo object of the JSON answer. Only failures reach the user. An unsuccessful status
 * posts its message, and any exception posts a network-error message, both through the login
 * view's handler.
 */
package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopLoginView;

import java.net.URLEncoder;

final class SendCodeRunnable implements Runnable {
	final SendCodeClickListener listener;

	SendCodeRunnable(SendCodeClickListener outer) {
		this.listener = outer;
	}

	@Override
	public final void run() {
		try {
			BaseActivity context = WeShopLoginView.getActivity(listener.loginView);
			String phone = WeShopLoginView.getPhoneInput(listener.loginView).getText().toString();
			// The single-argument URLEncoder.encode encodes the phone with the platform's default
			// charset.
			String url = AppConfig.getBaseUrl(context, "") + "/weshop/login/WsUserLoginSendPhoneCode."
					+ AppConfig.extension + "?phone=" + URLEncoder.encode(phone) + AppConfig.getCommonParams(context);
			LoadResult result = new LoadResult(HttpClient.request(context, url, 0, true, false).getJSONObject("StatusInfo"));
			// A successful answer posts nothing; the countdown already running on the button is
			// the only feedback.
			if (!result.success) {
				WeShopLoginView.getHandler(listener.loginView).post(new SendCodeResultRunnable(this, result));
			}
		} catch (Exception e) {
			// A request or answer that fails is told as a network error.
			e.printStackTrace();
			LoadResult failed = new LoadResult(null);
			failed.message = WeShopLoginView.getActivity(listener.loginView).getString(R.string.network_error);
			WeShopLoginView.getHandler(listener.loginView).post(new SendCodeResultRunnable(this, failed));
		}
	}
}
