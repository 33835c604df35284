/*
 * Click listener that dismisses the one Dialog given at construction, whichever view it is
 * attached to.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class DialogDismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    public DialogDismissClickListener(WeShopOrderSubmitView view, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
