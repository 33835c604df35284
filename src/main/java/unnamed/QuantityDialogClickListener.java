/*
 * Opens the quantity picker dialog for the order submit view, starting the selection from the
 * item's committed buyCount. The change, confirm and cancel listeners each hold this listener and
 * reach the view through its orderView field, so they all share one selection state. Confirm can
 * start a repricing on a worker thread, and the answer to that repricing commits the count.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyRange;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class QuantityDialogClickListener implements android.view.View.OnClickListener {
	/**
	 * Package-visible so the dialog's child listeners can reach the view through their parent
	 * reference.
	 */
	final WeShopOrderSubmitView orderView;
	
	public QuantityDialogClickListener(WeShopOrderSubmitView view) {
		this.orderView = view;
	}

	public void onClick(View v) {
		// Each open resets the selection to buyCount, so the changed check in
		// QuantityChangeListener compares picker values against the committed count.
		WeShopOrderSubmitView.setSelectedCount(this.orderView, WeShopOrderSubmitView.getItemInfo(orderView).buyCount);
        // The dialog is built once and reused. Later clicks set its picker back to buyCount and show
        // it, so its max and listeners come from the first open.
        if(WeShopOrderSubmitView.getCountDialog(orderView) == null) {
        	WeShopOrderSubmitView.setCountDialog(orderView, new Dialog(WeShopOrderSubmitView.getActivity(orderView)));
            // The window feature must be requested before setContentView, because Android rejects
            // it once content is set.
            WeShopOrderSubmitView.getCountDialog(orderView).requestWindowFeature(Window.FEATURE_NO_TITLE);
            WeShopOrderSubmitView.getCountDialog(orderView).setCanceledOnTouchOutside(true);
            WeShopOrderSubmitView.getCountDialog(orderView).setContentView(R.layout.dtp_main);
            WeShopOrderSubmitView.getCountDialog(orderView).show();
            
            ((TextView)WeShopOrderSubmitView.getCountDialog(orderView).findViewById(R.id.dtp_max)).setText(""+WeShopOrderSubmitView.getItemInfo(orderView).stock);
            MyRange myRange = new MyRange(WeShopOrderSubmitView.getActivity(orderView));
            myRange = (MyRange)WeShopOrderSubmitView.getCountDialog(orderView).findViewById(R.id.dtp_range);
            myRange.setCount(WeShopOrderSubmitView.getItemInfo(orderView).buyCount);
            myRange.setMax(WeShopOrderSubmitView.getItemInfo(orderView).stock);
            myRange.setOnChange(new QuantityChangeListener(this));
            WeShopOrderSubmitView.getCountDialog(orderView).findViewById(R.id.dtp_finish).setOnClickListener(new QuantityConfirmClickListener(this));
            WeShopOrderSubmitView.getCountDialog(orderView).findViewById(R.id.dtp_cancle).setOnClickListener(new QuantityCancelClickListener(this));
        }else {
            ((MyRange)WeShopOrderSubmitView.getCountDialog(orderView).findViewById(R.id.dtp_range)).setCount(WeShopOrderSubmitView.getItemInfo(orderView).buyCount);
            WeShopOrderSubmitView.getCountDialog(orderView).show();
        }
        
	}
}
