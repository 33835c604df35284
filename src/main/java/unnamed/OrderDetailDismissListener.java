/*
 * Dialog button handler for the order detail page that only dismisses the dialog, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;

public final class OrderDetailDismissListener implements DialogInterface.OnClickListener {
	public OrderDetailDismissListener(WeShopOrderDetailPage page) {
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
