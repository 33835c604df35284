/*
 * Handler that turns a payment result string, delivered as msg.obj with what equal to 1, into UI
 * feedback. It closes the progress, checks the result's signature with the pay info's verify key,
 * then either finishes the activity on status {9000} or shows an alert. Messages with any other
 * what value only go to the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ralrotra.client3128840.PaylistActivity;

/**
 * 支付宝支付返回结果handler function
 */
public final class PayResultHandler extends Handler {

	private PaylistActivity activity;

	public PayResultHandler(PaylistActivity paylistActivity) {
		activity = paylistActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		try {
			String result = (String) msg.obj;
			int i;
			switch (msg.what) {
			case 1:
				activity.dismissProgress();

				try {
					String resultStatus="";  
					// The status is cut out by position: "...resultStatus={9000};..." gives
					// "{9000}", taken from just after "resultStatus=" through the first "}" that
					// follows, braces included.
					i=result.indexOf("resultStatus=");
					i=i+"resultStatus=".length();
					i=result.indexOf("}", i)+1;
					resultStatus=result.substring(result.indexOf("resultStatus=")+"resultStatus=".length(),i);
					
					AlipayResult resultObj = new AlipayResult(result);
					// The signature check comes first, so a checkSign value of 1 shows an alert
					// even when the status is {9000}.
					if (resultObj.checkSign(PaylistActivity.getPayInfo(activity).verifyKey) == 1) {
						ApiClient.showAlert(activity, activity.getString(2131165224),activity.getResources().getString(2131165416), android.R.drawable.ic_dialog_alert);
					} else if (resultStatus.equals("{9000}")) {
						activity.setResult(activity.actionItem.uiControl);
						activity.finish();
					} else {
						// The braces are stripped to build a string resource name, so "{abc}"
						// looks up "alpay_error_abc". A name with no such resource gives id 0, and
						// getString then throws into the catch below.
						ApiClient.showAlert(activity, activity.getString(2131165224),activity.getString(activity.getResources().getIdentifier("alpay_error_" + resultStatus.substring(1,resultStatus.length() - 1), "string",activity.getPackageName())), 0x7f0200f8);
					}
				} catch (Exception e) {
					// Any parsing or lookup failure shows the raw result string in the alert
					// instead.
					e.printStackTrace();
					ApiClient.showAlert(activity, activity.getString(2131165224),
							result, 0x7f0200f8);
				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			// Exceptions at this level, such as a msg.obj that is not a String, are only printed.
			e.printStackTrace();
		}
	}
}
