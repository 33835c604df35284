/*
 * Confirm button of the logout dialog. On the UI thread it shows the activity's loading dialog,
 * then starts a new thread running LogoutRunnable, whose result runnables later dismiss that
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.OptionListActivity;

/**
 * 退出登陆提示窗点击function
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final LogoutDialogHolder holder;

	LogoutConfirmListener(LogoutDialogHolder logoutDialogHolder) {
		this.holder = logoutDialogHolder;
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
		OptionListActivity.getLoadingDialog(holder.adapter.activity).show();
		new Thread(new LogoutRunnable(this)).start();
	}
}
