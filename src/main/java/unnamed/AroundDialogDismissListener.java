/*
 * Dialog button handler that only closes the dialog it belongs to; the view passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundDialogDismissListener implements android.content.DialogInterface.OnClickListener {
	
	public AroundDialogDismissListener(WeShopAroundView layout) {
		
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
