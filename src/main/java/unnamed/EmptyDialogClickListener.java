/*
 * Dialog button listener whose click does nothing; the login view passed in is neither stored nor
 * used.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopLoginView;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	public EmptyDialogClickListener(WeShopLoginView view) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
