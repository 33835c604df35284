/*
 * Builds the change-username screen. It inflates the username layout into itself, gives the
 * old-name and new-name fields to a ChangeUsernameClickListener on the done button, and sets the
 * activity's action title.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.ChangeUsernameActivity;
import cn.ralrotra.client3128840.R;

public final class ChangeUsernameLayout extends RelativeLayout {
	final ChangeUsernameActivity activity;

	public ChangeUsernameLayout(ChangeUsernameActivity activity, Context context) {
		super(context);
		this.activity = activity;
		// The name fields exist only after inflation adds them as children, which is why inflation
		// comes before the lookups.
		inflate(context, R.layout.username_edit_login, this);
		EditText oldEditText = (EditText) findViewById(R.id.name_old);
		EditText newEditText = (EditText) findViewById(R.id.name_new);
		TextView done = (TextView) findViewById(R.id.name_done);
		done.setOnClickListener(new ChangeUsernameClickListener(this, activity,
				oldEditText, newEditText));
		activity.setActionTitle(getResources().getString(R.string.change_username));
	}
}
