/*
 * Shows the person detail page's load-error dialog with the exception's message. The retry button
 * goes to PersonDetailRetryListener and the close button to PersonDetailExitListener.
 * PersonDetailLoadRunnable posts it after catching an exception. Any exception while building the
 * dialog is printed and swallowed, and then no dialog appears.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.PersonDetailPageView;

final class PersonDetailErrorDialogRunnable implements Runnable {
    final PersonDetailLoadRunnable outer;
    private Exception exception;

    PersonDetailErrorDialogRunnable(PersonDetailLoadRunnable outer, Exception exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        try {
            int icon = R.drawable.alert_icon;
            int titleId = R.string.warning;
            int retryLabel = R.string.retry;
            int exitLabel = R.string.dialog_close;
            (new AlertDialog.Builder(PersonDetailPageView.getActivity(this.outer.view))).setIcon(icon).setTitle(titleId)
                    .setMessage(this.exception.getMessage())
                    .setPositiveButton(retryLabel, new PersonDetailRetryListener(this)).setNegativeButton(exitLabel,
                    new PersonDetailExitListener(this))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
