/*
 * Replaces the base screen's container content with a LogoutOwner view, built with this activity,
 * which does all of the screen's work.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;

import unnamed.LogoutOwner;

/** Account info: who is logged in, with the logout (or login) button. */
public class UserInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container.removeAllViews();
		container.addView(new LogoutOwner(this, this));
	}
}
