/*
 * Dialog button handler that opens ManageAccountActivity from the options activity, reached
 * through the holder's adapter, with the extra "isExtends" set to true. It neither dismisses the
 * dialog nor finishes the current activity itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ralrotra.client3128840.ManageAccountActivity;

/**
 * 管理用户按钮点击function
 */
final class ManageAccountClickListener implements DialogInterface.OnClickListener {

	private LogoutHolder holder;

	ManageAccountClickListener(LogoutHolder logoutHolder) {
		this.holder = logoutHolder;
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
		Intent actionIntent = new Intent(holder.adapter.activity, ManageAccountActivity.class);
		actionIntent.putExtra("isExtends", true);
		holder.adapter.activity.startActivity(actionIntent);
	}
}
