/*
 * Handles the close button of the load-error dialog by finishing the activity that hosts the grid
 * view, reached through the dialog task's outer load task.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
	private ErrorDialogTask task;

	ErrorDismissListener(ErrorDialogTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		(CListGridImgTxtView.getHostActivity(task.outer.view)).finish();
	}
}
