/*
 * Maps a tap in the account list to the screen for that row and starts it with isExtends set to
 * true. Positions 0 to 3 follow the order of the four labels ManageAccountLayout gives its
 * adapter: change username, change password, switch account and account info.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.ChangePasswordActivity;
import cn.ralrotra.client3128840.ChangeUsernameActivity;
import cn.ralrotra.client3128840.LoginActivity;
import cn.ralrotra.client3128840.ManageAccountActivity;
import cn.ralrotra.client3128840.UserInfoActivity;

final class ManageAccountItemClickListener implements
		AdapterView.OnItemClickListener {
	private ManageAccountLayout parent;

	ManageAccountItemClickListener(ManageAccountLayout layout,
			ManageAccountActivity activity) {
		parent = layout;
	}

	public final void onItemClick(AdapterView parentView, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(parent.activity, ChangeUsernameActivity.class);
			break;

		case 1:
			intent.setClass(parent.activity, ChangePasswordActivity.class);
			break;

		case 2:
			intent.setClass(parent.activity, LoginActivity.class);
			break;

		case 3:
			intent.setClass(parent.activity, UserInfoActivity.class);
			break;
		}
		// isExtends is set to true for every row.
		intent.putExtra("isExtends", true);
		parent.activity.startActivity(intent);
	}
}
