/*
 * Shows the login form in the frame after clearing anything showScreen added; the handler, made on
 * the UI thread, lets the form's background work post back to it.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.os.Handler;

import unnamed.LoginLayout;

/** User name and password login; on success it saves the login string and returns result -1. */
public class LoginActivity extends BaseActivity {
	private Handler handler = new Handler();

	public static Handler getHandler(LoginActivity a) {
		return a.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container.removeAllViews();
		container.addView(new LoginLayout(this, this));
	}
}
