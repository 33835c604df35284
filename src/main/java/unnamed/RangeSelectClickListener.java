/*
 * Confirms a quantity picked in a MyRange dialog on the order submit screen. It closes the dialog,
 * stores the range value as the item's buyCount and shows it in the count text.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyRange;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class RangeSelectClickListener implements View.OnClickListener {
    private Dialog dialog;
    private MyRange range;
    private WeShopOrderSubmitView view;

    public RangeSelectClickListener(WeShopOrderSubmitView view, Dialog dialog, MyRange range) {
        this.view = view;
        this.dialog = dialog;
        this.range = range;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
        WeShopOrderSubmitView.getItemInfo(this.view).buyCount = this.range.getValue();
        // The value is formatted into the arg_quantity string, so a value of 4 fills its
        // placeholder with 4.
        WeShopOrderSubmitView.getCountText(this.view).setText(String.format(this.view.getResources().getString(R.string.arg_quantity), Integer.valueOf(this.range.getValue())));
    }
}
