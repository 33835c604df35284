/*
 * Dialog button handler that closes whichever dialog fired the click, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class DialogOkListener implements DialogInterface.OnClickListener {
	public DialogOkListener(WeShopOrderSubmitView view) {
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
