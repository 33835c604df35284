/*
 * A dialog button handler for the user info view: it closes the dialog that was clicked and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

/**
 * Only dismisses the dialog. The view argument is not kept.
 */
public final class UserInfoDialogDismissListener implements DialogInterface.OnClickListener {
	public UserInfoDialogDismissListener(WeShopUserInfoView weShopUserInfoView) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
