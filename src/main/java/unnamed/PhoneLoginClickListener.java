/*
 * Passes itself to PhoneLoginRunnable and starts a new thread on every click, so repeated taps
 * start repeated runs.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ralrotra.client3128840.view.WeShopLoginView;

/**
 * Hides the keyboard, then runs the phone-and-code login on a worker thread. No input is checked
 * here.
 */
public final class PhoneLoginClickListener implements View.OnClickListener {
	final WeShopLoginView loginView;

	public PhoneLoginClickListener(WeShopLoginView outer) {
		this.loginView = outer;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = WeShopLoginView.getInputMethodManager(loginView);
		// The window token comes from the code input, so the keyboard is hidden from that field's
		// window.
		imm.hideSoftInputFromWindow(WeShopLoginView.getCodeInput(loginView).getWindowToken(), 0);
		new Thread(new PhoneLoginRunnable(this)).start();
	}
}
