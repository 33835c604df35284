/*
 * Click handler that shows one of two warning dialogs, chosen by whether a username is known. With
 * a non-empty name it asks the user to confirm logout; with an empty one it offers login, register
 * or not now. Each button gets a listener built around this object, which reaches the activity
 * through owner.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.UserInfoActivity;

final class LogoutClickListener implements View.OnClickListener {
	private String username;
	final LogoutOwner owner;

	LogoutClickListener(LogoutOwner owner, UserInfoActivity activity, String username) {
		this.owner = owner;
		this.username = username;
	}
	public final void onClick(View v) {
		// The empty string marks the case where no user is logged in.
		if (!username.equals("")) {
			new AlertDialog.Builder(owner.activity)
				.setIcon(R.drawable.alert_icon)
				.setTitle(R.string.warning)
				.setMessage(R.string.logout_warning)
				.setPositiveButton(R.string.confirm, new LocalLogoutConfirmListener(this))
				.setNegativeButton(R.string.cancel, new LogoutCancelListener(this))
				.show();
		}
		else {
			new AlertDialog.Builder(owner.activity)
				.setIcon(R.drawable.alert_icon)
				.setTitle(R.string.warning)
				.setMessage(owner.activity.getString(R.string.login_warning))
				.setPositiveButton(R.string.login, new LoginRedirectListener(this))
				.setNeutralButton(R.string.register, new RegisterRedirectListener(this))
				.setNegativeButton(R.string.not_now, new RegisterCancelListener(this))
				.show();
		}
	}
}
