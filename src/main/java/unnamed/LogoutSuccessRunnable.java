/*
 * Completes a successful logout on the UI side. It clears the global logged-in flag and returns
 * result code 10099 with the activity's isFromUserInfo flag as an extra. It then toasts the
 * logout-done text, finishes the activity and dismisses the loading dialog.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.R;

/**
 * 退出登陆成功function
 */
final class LogoutSuccessRunnable implements Runnable {

	private LogoutRunnable holder;

	LogoutSuccessRunnable(LogoutRunnable logoutRunnable) {
		this.holder = logoutRunnable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		MyApplication.isLoggedIn = false;
        Intent intent = new Intent();
        intent.putExtra("isFromUserInfo", holder.holder.holder.adapter.activity.isFromUserInfo);
        // The result is set before finish() so that the launching activity receives it.
        holder.holder.holder.adapter.activity.setResult(10099, intent);
		Toast.makeText(holder.holder.holder.adapter.activity, holder.holder.holder.adapter.activity.getString(R.string.logout_done),
				Toast.LENGTH_SHORT).show();
		holder.holder.holder.adapter.activity.finish();
		OptionListActivity.getLoadingDialog(holder.holder.holder.adapter.activity).dismiss();
	}
}
