/*
 * Shows, on the handler's thread, an alert with the failed load's exception message, a retry
 * button and a close button. Retry goes to DataLoadRetryListener and close to
 * ErrorDismissListener. Both get this task so they can reach the view through outer.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGridImgTxtView;

final class ErrorDialogTask implements Runnable {
	final DataLoadTask outer;
	private Exception error;

	ErrorDialogTask(DataLoadTask outer, Exception error) {
		this.outer = outer;
		this.error = error;
	}

	public final void run() {
		try {
			new AlertDialog.Builder(CListGridImgTxtView.getHostActivity(outer.view)).setIcon(R.drawable.alert_icon).setTitle(R.string.warning)
					.setMessage(error.getMessage())
					.setPositiveButton(R.string.retry, new DataLoadRetryListener(this))
					.setNegativeButton(R.string.dialog_close, new ErrorDismissListener(this)).show();
			// An exception while building or showing the dialog is swallowed, so no dialog
			// appears.
			return;
		} catch (Exception localException) {
		}
	}
}
