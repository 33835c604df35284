/*
 * Button handler for WeShopLogisticView dialogs. The which argument is ignored, so every button of
 * the dialog behaves the same.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopLogisticView;

/**
 * Closes the dialog on any button. The view argument is not kept.
 */
public final class LogisticDialogDismissListener implements DialogInterface.OnClickListener {
    public LogisticDialogDismissListener(WeShopLogisticView view) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
