/*
 * Confirm handler for a local log-out. It wipes the login state in memory and in two preference
 * files, then closes the owner's activity with result 1.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Clears the in-memory login string and the credentials saved in the "login" preferences, then
 * resets TSID and haveSend before finishing.
 */
final class LocalLogoutConfirmListener implements DialogInterface.OnClickListener {
	private LogoutClickListener parent;

	LocalLogoutConfirmListener(LogoutClickListener listener) {
		this.parent = listener;
	}
	public final void onClick(DialogInterface dialog, int which) {
		// The in-memory login is cleared first, so code that reads loginStr from then on sees no
		// login.
		AppConfig.loginStr = "";
		SharedPreferences.Editor editor = parent.owner.activity
								.getSharedPreferences("login", Context.MODE_PRIVATE)
								.edit();
		editor.putString("loginstr", "");
		editor.putString("username", "");
		editor.putString("password", "");
		// commit writes synchronously, so the cleared values are stored before the activity
		// finishes.
		editor.commit();
		// Result 1 is set before finish so the caller receives it.
		parent.owner.activity.setResult(1);
		// The second preferences file is opened through the base context, and its TSID and
		// haveSend keys are reset through PrefsHelper before the activity finishes.
		PrefsHelper helper = new PrefsHelper(parent.owner.activity.getBaseContext().getSharedPreferences("cn.ralrotra.client3128840_preferences", Context.MODE_PRIVATE));
		helper.putString("TSID", "");
		helper.putBoolean("haveSend", false);
		parent.owner.activity.finish();
	}
}
