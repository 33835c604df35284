/*
 * Handles the retry button of the person detail page's error dialog. It starts the page's load
 * runnable on a new thread and then shows the progress dialog, which is the reverse of the module
 * page's retry order.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

final class PersonDetailRetryListener implements DialogInterface.OnClickListener {
    private PersonDetailErrorDialogRunnable owner;

    PersonDetailRetryListener(PersonDetailErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Runnable loadRunnable = PersonDetailPageView.getLoadRunnable(this.owner.outer.view);
        (new Thread(loadRunnable)).start();
        PersonDetailPageView.getProgressDialog(this.owner.outer.view).show();
    }
}
