/*
 * Click listener whose only effect is to dismiss its dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.ralrotra.client3128840.MyCouponActivity;

/**
 * dismiss提示窗点击
 */
public final class DismissDialogListener implements View.OnClickListener {

	private Dialog dialog;

	/**
	 * The activity argument is accepted but not stored, so only the dialog is kept.
	 */
	public DismissDialogListener(MyCouponActivity myCouponActivity, Dialog newDialog) {
		dialog = newDialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
