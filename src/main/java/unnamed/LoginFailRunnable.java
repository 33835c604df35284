/*
 * Toasts the status message of a login answer on the login view's activity; unlike on success, the
 * screen stays open.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopLoginView;

final class LoginFailRunnable implements Runnable {
	private PhoneLoginRunnable parent;
	private LoginResult response;

	LoginFailRunnable(PhoneLoginRunnable outer, LoginResult response) {
		this.parent = outer;
		this.response = response;
	}

	@Override
	public final void run() {
		Toast.makeText(WeShopLoginView.getActivity(parent.listener.loginView), response.status.message, Toast.LENGTH_SHORT)
				.show();
	}
}
