/*
 * Starts a password change when the done button is clicked. It keeps the owning layout and both
 * password fields so that ChangePasswordRunnable can read them through parent.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.ralrotra.client3128840.ChangePasswordActivity;

final class ChangePasswordClickListener implements View.OnClickListener {
	final ChangePasswordLayout parent;
	final EditText oldPasswordInput;
	final EditText newPasswordInput;

	ChangePasswordClickListener(ChangePasswordLayout layout,
			ChangePasswordActivity activity, EditText oldPasswordInput,
			EditText newPasswordInput) {
		parent = layout;
		this.oldPasswordInput = oldPasswordInput;
		this.newPasswordInput = newPasswordInput;
	}

	/**
	 * The request runs on a new thread so the network call stays off the UI thread. Each click
	 * starts another thread.
	 */
	public final void onClick(View view) {
		(new Thread(new ChangePasswordRunnable(this))).start();
	}
}
