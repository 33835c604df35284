/*
 * Toasts the login answer's status message, then finishes the login activity; the toast is made
 * first and still shows after the screen closes.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopLoginView;

final class LoginSuccessRunnable implements Runnable {
	private PhoneLoginRunnable parent;
	private LoginResult response;

	LoginSuccessRunnable(PhoneLoginRunnable outer, LoginResult response) {
		this.parent = outer;
		this.response = response;
	}

	@Override
	public final void run() {
		Toast.makeText(WeShopLoginView.getActivity(parent.listener.loginView), response.status.message, Toast.LENGTH_SHORT)
				.show();
		WeShopLoginView.getActivity(parent.listener.loginView).finish();
	}
}
