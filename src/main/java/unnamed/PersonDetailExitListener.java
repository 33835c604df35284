/*
 * Handles the close button of the person detail page's error dialog by finishing the page's
 * activity, which it reaches through the dialog runnable's outer load runnable.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

final class PersonDetailExitListener implements DialogInterface.OnClickListener {
    private PersonDetailErrorDialogRunnable owner;

    PersonDetailExitListener(PersonDetailErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PersonDetailPageView.getActivity(this.owner.outer.view).finish();
    }
}
