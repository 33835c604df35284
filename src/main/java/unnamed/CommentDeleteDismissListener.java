/*
 * Closes a dialog on the shop detail page when any of its buttons is pressed; the page view passed
 * in is not stored, and no other work starts.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Dismisses the dialog on any button; the view argument is ignored.
 */
public final class CommentDeleteDismissListener implements DialogInterface.OnClickListener{
	public CommentDeleteDismissListener(WeShopDetailPageView view){}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
