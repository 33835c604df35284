/*
 * After the user confirms cancelling payment, sets result code 1, opens BaseActivity for action
 * 200003 with buyok false and the pay activity's toUID, then finishes the pay activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.WeShopPayActivity;

final class PayCancelConfirmListener implements DialogInterface.OnClickListener {
	private PayCancelListener parent;

	PayCancelConfirmListener(PayCancelListener listener) {
		this.parent = listener;
	}
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.setResult(1);
		Intent intent = new Intent(parent.activity.getBaseContext(), BaseActivity.class);
		ActionItem action = new ActionItem();
		action.actionId = 200003;
		intent.putExtra("buyok", false);
		intent.putExtra("toUID", WeShopPayActivity.getToUid(parent.activity));
		intent.putExtra("ActionItem", action);
		// Request code 60234 is the same one the successful payment paths use.
		parent.activity.startActivityForResult(intent, 60234);
		parent.activity.finish();
	}
}
