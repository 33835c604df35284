/*
 * Handles the exit button of the module page's load-error dialog by finishing the page's activity,
 * which it reaches through the dialog runnable's outer load runnable.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.ModulePageView;

final class ErrorDialogExitListener implements DialogInterface.OnClickListener {
    private ModulePageErrorDialogRunnable owner;

    ErrorDialogExitListener(ModulePageErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ModulePageView.getActivity(this.owner.outer.outerView).finish();
    }
}
