/*
 * Posted to the activity's handler when logout fails or throws; it toasts the logout-failed text
 * and dismisses the loading dialog. The activity is reached through LogoutRunnable,
 * LogoutConfirmListener, the dialog holder and its adapter.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.R;

/**
 * 退出登陆失败function
 */
final class LogoutFailRunnable implements Runnable {

	private LogoutRunnable holder;

	LogoutFailRunnable(LogoutRunnable logoutRunnable) {
		this.holder = logoutRunnable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		Toast.makeText(holder.holder.holder.adapter.activity, holder.holder.holder.adapter.activity.getString(R.string.logout_failed),
				Toast.LENGTH_SHORT).show();
		OptionListActivity.getLoadingDialog(holder.holder.holder.adapter.activity).dismiss();
	}
}
