/*
 * Posted to the handler when a grid load throws, it shows an alert with the exception's message, a
 * reload button handled by ErrorRetryListener and a quit button handled by ErrorExitListener; both
 * reach the grid view through task.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGridView;

final class LoadErrorDialog implements Runnable {
    /**
     * for callback
     */
    final GridLoadTask task;

    /**
     * error
     */
    private Exception error;

    /**
     * init this object
     * 
     * @param task
     * @param e
     */
    LoadErrorDialog(GridLoadTask task, Exception e) {
        this.task = task;
        this.error = e;

    }

    @Override
    public final void run() {

        // Any exception while building or showing the alert is ignored, so no dialog appears.
        try {
            new AlertDialog.Builder(CListGridView.getActivity(task.view)).setIcon(R.drawable.alert_icon)
                .setTitle(R.string.app_name).setMessage(error.getMessage())
                .setPositiveButton(R.string.reload, new ErrorRetryListener(this))
                .setNegativeButton(R.string.quit, new ErrorExitListener(this)).show();
        } catch (Exception e) {

        }

    }

}
