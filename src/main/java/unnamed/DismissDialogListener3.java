package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopLogisticView;

/**
 * Closes the dialog on any button. The view argument is not kept.
 */
public final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    public DismissDialogListener3(WeShopLogisticView context) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
