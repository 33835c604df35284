/*
 * Handles the retry button of the module page's load-error dialog. It shows the progress dialog
 * again, then reruns the page's load runnable on a new thread, so the fetch stays off the thread
 * that handles the click.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.ModulePageView;

final class ErrorDialogRetryListener implements DialogInterface.OnClickListener {
    private ModulePageErrorDialogRunnable owner;

    ErrorDialogRetryListener(ModulePageErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ModulePageView.getProgressDialog(this.owner.outer.outerView).show();
        Runnable loadRunnable = ModulePageView.getLoadRunnable(this.owner.outer.outerView);
        (new Thread(loadRunnable)).start();
    }
}
