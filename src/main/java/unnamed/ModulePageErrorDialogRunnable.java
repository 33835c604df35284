/*
 * Shows the module page's load-error dialog, with the caught exception's message as its text.
 * ModulePageLoadRunnable posts it to the page's error handler after catching an exception. Retry
 * and exit go to ErrorDialogRetryListener and ErrorDialogExitListener, which reach the page
 * through the package-visible outer field.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ModulePageView;

final class ModulePageErrorDialogRunnable implements Runnable {
    final ModulePageLoadRunnable outer;
    private Exception exception;

    ModulePageErrorDialogRunnable(ModulePageLoadRunnable outer, Exception exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        (new AlertDialog.Builder(ModulePageView.getActivity(this.outer.outerView))).setIcon(R.drawable.alert_icon).setTitle(R.string.warning)
                .setMessage(this.exception.getMessage())
                .setPositiveButton(R.string.retry, new ErrorDialogRetryListener(this)).setNegativeButton(R.string.exit,
                new ErrorDialogExitListener(this))
                .show();
    }
}
