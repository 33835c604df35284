/*
 * Fetches payment details for an order in the background, then starts payment on the UI thread.
 * queryPayResult builds the PayGet URL from the order's IDs, extra params, pay type and uiControl,
 * and stores the parsed reply on PaylistActivity. It reports true only if the request completed
 * and its status succeeded. onPostExecute then reads that stored pay info: pay type 2 calls
 * PayUtil.startPay with the order info, and pay type 1 hands it to PayHelper along with the
 * activity's pay handler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ralrotra.client3128840.PaylistActivity;

/**
 * 获取支付信息并发起支付
 */
public final class PayTask extends AsyncTask {

	final PaylistActivity activity;
	private ActionItem payOrder;
	private Context context;
	private int payType;

	public PayTask(PaylistActivity payActivity, ActionItem newPayOrder, Context newContext, int newPayType) {
		activity = payActivity;
		payOrder = newPayOrder;
		context = newContext;
		payType = newPayType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return queryPayResult();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object result) {
		boolean bResult = ((Boolean) result);
		// A false result skips both pay paths, so nothing further is started from here.
		if (bResult) {
			try {
				switch (payType) {
				case 2:
					activity.dismissProgress();
					String tn = PaylistActivity.getPayInfo(activity).orderInfo;
					// A nonzero return from startPay opens a dialog whose buttons run
					// RetryPayListener or CancelPayListener with this task.
					if (PayUtil.startPay(activity, null, null, tn, "00") != 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setIcon(0x7f0200a8).setTitle(2131165224).setMessage(2131165522)
								.setPositiveButton(2131165445, new RetryPayListener(this))
								.setNegativeButton(2131165436, new CancelPayListener(this));
						builder.create().show();
					}
					break;
				case 1:
					if ((new PayHelper()).pay(PaylistActivity.getPayInfo(activity).orderInfo,
							PaylistActivity.getPayHandler(activity), 1, activity)) {
						activity.dismissProgress();
						String msg = activity.getString(2131165265);
						PaylistActivity.setProgressDialog(activity, ApiClient.showProgress(activity, null, msg,
								false));
					}
					break;
				}
			} catch (Exception e) {
				// Any exception in either pay path ends in a short toast.
				Toast.makeText(activity, 2131165418, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(Boolean.valueOf(bResult));
	}

	private Boolean queryPayResult() {
		boolean result = false;
		try {
			// The result is set true up front and turned false only by a failed status or an
			// exception.
			result = true;
			String optionString = AppConfig.getBaseUrl(context, payOrder.serverUrl);
			optionString += "/pay/PayGet." + AppConfig.extension;
			optionString += "?ActionID=" + payOrder.actionId;
			optionString += "&SourceID=" + payOrder.sourceId;
			// extraParams is appended directly after the ZID value, with no separator added here.
			optionString += "&ZID=" + payOrder.zid + payOrder.extraParams;
			optionString += "&PayType=" + payType;
			optionString += "&UIControl=" + payOrder.uiControl;
			optionString += AppConfig.getCommonParams(context);

			// The order's cacheTime is passed along, with the following flag true only when
			// cacheTime is zero or more.
			PaylistActivity.setPayInfo(activity, new PayInfoResponse(HttpClient.request(context, optionString,
					payOrder.cacheTime, payOrder.cacheTime >= 0, false)));
			if (!PaylistActivity.getPayInfo(activity).status.success) {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
