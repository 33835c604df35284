package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.view.ModulePageView;

/**
 * Posted after a load exception. Shows the exception's message with a retry button and a button
 * that finishes the activity.
 */
final class ModulePageErrorDialogRunnable implements Runnable {
    final ModulePageLoadRunnable outer;
    private Exception exception;

    ModulePageErrorDialogRunnable(ModulePageLoadRunnable outer, Exception exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        int icon = 2130837672;
        int title = 2131165224;
        int retryLabel = 2131165223;
        (new AlertDialog.Builder(ModulePageView.getActivity(this.outer.outerView))).setIcon(icon).setTitle(title)
                .setMessage(this.exception.getMessage())
                .setPositiveButton(retryLabel, new ErrorDialogRetryListener(this)).setNegativeButton(2131165275,
                new ErrorDialogExitListener(this))
                .show();
    }
}
