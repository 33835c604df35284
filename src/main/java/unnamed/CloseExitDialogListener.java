/*
 * When the exit dialog reached from the close button is confirmed, this sets the HTML activity's
 * result to OK, finishes every activity on the app's stack and ends the process with System.exit.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.MyApplication;

final class CloseExitDialogListener implements
		DialogInterface.OnClickListener {
	private CloseButtonClickListener parent;

	CloseExitDialogListener(CloseButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.initRunnable.owner.activity.setResult(Activity.RESULT_OK);
		MyApplication.activityStack.finishAll();
		System.exit(0);
	}
}
