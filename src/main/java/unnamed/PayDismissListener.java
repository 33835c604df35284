/*
 * Button handler for the payment-finished dialog. It dismisses the dialog, then ends
 * PaylistActivity, returning the pay action's uiControl value as the result code.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.PaylistActivity;

/**
 * 支付完毕关闭窗
 */
public final class PayDismissListener implements DialogInterface.OnClickListener {

	private PaylistActivity activity;

	public PayDismissListener(PaylistActivity paylistActivity) {
		activity = paylistActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(activity.actionItem.uiControl);
		activity.finish();
	}
}
