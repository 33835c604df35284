/*
 * Dialog button handler that starts PayCheckTask on a new thread, passing along the dialog so a
 * result task can dismiss it later.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.WeShopPayActivity;

public final class PayCheckDialogListener implements DialogInterface.OnClickListener {
	final WeShopPayActivity activity;
	final int index;

	public PayCheckDialogListener(WeShopPayActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(DialogInterface dialog, int which) {
		(new Thread(new PayCheckTask(this, dialog))).start();
	}

}
