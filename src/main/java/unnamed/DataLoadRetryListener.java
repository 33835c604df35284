/*
 * Retry button of the grid list's load error dialog; it reaches the CListGridImgTxtView through
 * task.outer.view and starts that view's load task again.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

final class DataLoadRetryListener implements DialogInterface.OnClickListener {
	private ErrorDialogTask task;

	DataLoadRetryListener(ErrorDialogTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Shows the progress dialog first so that DataLoadTask can dismiss it. Then it reruns the
		// same load task with the current page and parameters.
		CListGridImgTxtView.getProgressDialog(task.outer.view).show();
		new Thread(CListGridImgTxtView.getLoadTask(task.outer.view)).start();
	}
}
