/*
 * Builds the change-password screen. It inflates the password layout into itself, attaches a
 * ChangePasswordClickListener holding both password fields to the done button, and sets the
 * activity's action title from a string resource.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.ChangePasswordActivity;
import cn.ralrotra.client3128840.R;

public final class ChangePasswordLayout extends RelativeLayout {
	final ChangePasswordActivity activity;

	public ChangePasswordLayout(ChangePasswordActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
		// Inflation adds the child views to this layout, so it must happen before the findViewById
		// lookups below. Otherwise those lookups would find nothing.
		inflate(context, R.layout.password_edit_login, this);

		EditText oldEditText = (EditText) findViewById(R.id.password_old);
		EditText newEditText = (EditText) findViewById(R.id.password_new);
		((TextView) findViewById(R.id.password_done)).setOnClickListener(
				new ChangePasswordClickListener(this, activity, oldEditText,
						newEditText));
		activity
				.setActionTitle(getResources().getString(R.string.change_password_title));
	}
}
