package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.WeShopArgueActivity;

import java.net.URLEncoder;

/**
 * Sends the argue message for the order. It runs on a worker thread.
 */
final class ArgueSubmitTask implements Runnable {
	private ArgueSubmitListener listener;

	ArgueSubmitTask(ArgueSubmitListener listener) {
		this.listener = listener;
	}
	public final void run() {
		try {
			WeShopArgueActivity activity = listener.activity;
			// The query is appended as-is after "?", so it must already be a ready query string.
			// Only msg is URL-encoded here.
			String tids = WeShopArgueActivity.getOrder(listener.activity).query;
			String msg = WeShopArgueActivity.getMessageInput(listener.activity).getText().toString();
			String url = AppConfig.getBaseUrl(activity, "") + "/weshop/order/WsOrderArgue." + AppConfig.extension + "?" + tids
						+ "&msg=" + URLEncoder.encode(msg) + AppConfig.getCommonParams(activity);
			final LoadResult result = new LoadResult(HttpClient.request(activity, url, 0, true, false).getJSONObject("StatusInfo"));
			WeShopArgueActivity.getProgressDialog(listener.activity).dismiss();
			if (!result.success) {
				// runs on a worker thread, so the toast has to be shown on the UI thread
				listener.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(listener.activity, result.message, Toast.LENGTH_SHORT).show();
					}
				});
			}
			else {
				// Result 60235 is the same code PayResultHandler2 checks as a request code.
				listener.activity.setResult(60235);
				listener.activity.finish();
			}
		} catch (Exception e) {
			// A failed request closes the progress dialog and tells the user of the network error.
			e.printStackTrace();
			WeShopArgueActivity.getProgressDialog(listener.activity).dismiss();
			listener.activity.runOnUiThread(() -> Toast.makeText(listener.activity, R.string.network_error, Toast.LENGTH_SHORT).show());
		}
	}
}
