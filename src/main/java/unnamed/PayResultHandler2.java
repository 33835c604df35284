/*
 * Handles payment result messages on the pay activity's handler; only what == 1 is acted on, and
 * every message is then passed to the base Handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.WeShopPayActivity;

public final class PayResultHandler2 extends Handler {
	private WeShopPayActivity activity;

	public PayResultHandler2(WeShopPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			int index;
			String info = (String) msg.obj;
			String resultStatus;
			switch (msg.what) {
			case 1:
				activity.dismissProgress();
				try {
					// Takes the text from just after resultStatus= through the next closing brace,
					// so resultStatus={9000};memo= yields {9000}.
					index = info.indexOf("resultStatus=");
					index += "resultStatus=".length();
					resultStatus = info.substring(index, info.indexOf("}", index) + 1);
					AlipayResult result = new AlipayResult(info);
					// A checkSign value of 1 shows the failure alert and skips the status checks.
					if (result.checkSign(WeShopPayActivity.getPayInfo(activity).verifyKey) == 1) {
						ApiClient.showAlert(activity, activity.getString(R.string.warning), activity.getResources().getString(R.string.failure_pay), android.R.drawable.ic_dialog_alert);
					}
					else if (resultStatus.equals("{9000}")) {
						// Callers that started this screen with request code 60235 get that code
						// back; all others get 1.
						if (WeShopPayActivity.getRequestCode(activity) != 60235) {
							activity.setResult(1);
						}
						else {
							activity.setResult(60235);
						}
						activity.finish();
						
						Intent intent = new Intent(activity.getBaseContext(), BaseActivity.class); 
						ActionItem action = new ActionItem();
						action.actionId = 200003;
						intent.putExtra("buyok", true);
						intent.putExtra("toUID", WeShopPayActivity.getToUid(activity));
						intent.putExtra("ActionItem", action);
						activity.startActivityForResult(intent, 60234);
					}
					else {
						// Any other status is looked up as a string named alpay_error_ plus the
						// code inside the braces; for example {1234} looks up alpay_error_1234.
						ApiClient.showAlert(activity, activity.getString(R.string.warning), activity.getString(activity.getResources().getIdentifier("alpay_error_" + resultStatus.substring(1, resultStatus.length() - 1), "string", activity.getPackageName())), 2130837752);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parsing or lookup failure, such as a missing brace or an unknown error
					// string, shows the raw result text instead.
					ApiClient.showAlert(activity, activity.getString(R.string.warning), info, 2130837752);
				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
