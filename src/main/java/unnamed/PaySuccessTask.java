/*
 * Runs on the pay activity's handler after a successful pay check: dismisses the check dialog,
 * sets result 1, finishes the pay activity and opens BaseActivity for action 200003 with buyok
 * true, the toUID and the listener's index as ResultCode.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.WeShopPayActivity;

final class PaySuccessTask implements Runnable {
	private PayCheckTask task;

	PaySuccessTask(PayCheckTask task) {
		this.task = task;
	}
	public final void run() {
		task.dialog.dismiss();
		task.listener.activity.setResult(1);
		task.listener.activity.finish();
		Intent intent = new Intent(task.listener.activity.getBaseContext(), BaseActivity.class); 
		ActionItem action = new ActionItem();
		action.actionId = 200003;
		intent.putExtra("buyok", true);
		intent.putExtra("toUID", WeShopPayActivity.getToUid(task.listener.activity));
		intent.putExtra("ActionItem", action);
		intent.putExtra("ResultCode", task.listener.index);
		task.listener.activity.startActivityForResult(intent, 60234);
	
	}
}
