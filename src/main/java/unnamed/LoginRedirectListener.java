/*
 * Dialog button handler that opens LoginActivity with the isExtends extra set to true, then
 * finishes the current activity so back does not return to it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ralrotra.client3128840.LoginActivity;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	private LogoutClickListener parent;

	LoginRedirectListener(LogoutClickListener listener) {
		this.parent = listener;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(parent.owner.activity, LoginActivity.class);
		intent.putExtra("isExtends", true);
		parent.owner.activity.startActivity(intent);
		parent.owner.activity.finish();
	}
}
