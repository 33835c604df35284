/*
 * Runs off the UI thread to ask the server whether the order was paid, building the pay-check URL
 * from the activity's TID and TIDs plus common parameters. The answer is posted to the activity's
 * handler as PayFailTask or PaySuccessTask, so the UI work runs on the handler's thread.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.WeShopPayActivity;

final class PayCheckTask implements Runnable {
	final PayCheckDialogListener listener;
	final DialogInterface dialog;

	PayCheckTask(PayCheckDialogListener listener, DialogInterface dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	public final void run() {
		try {
			WeShopPayActivity activity = listener.activity;
			long tid = WeShopPayActivity.getTid(listener.activity);
			String tids = WeShopPayActivity.getTids(listener.activity);
			String url = new StringBuilder(AppConfig.getBaseUrl(activity, "")).append("/weshop/order/WsOrderPayCheck.").append(AppConfig.extension).append("?TID=").append(tid).append("&TIDs=").append(tids).append(AppConfig.getCommonParams(activity)).toString();
			PayCheckResult result = new PayCheckResult(HttpClient.request(activity, url, 0, true, false));
			// A failed status or an unpaid order both count as failure.
			if (!result.status.success || !result.paid) {
				WeShopPayActivity.getHandler(listener.activity).post(new PayFailTask(this));
			} else {
				WeShopPayActivity.getHandler(listener.activity).post(new PaySuccessTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
