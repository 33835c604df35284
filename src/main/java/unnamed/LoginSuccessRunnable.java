package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopLoginView;

/**
 * After a successful login, shows the server message and finishes the hosting activity.
 */
final class LoginSuccessRunnable implements Runnable {
	private LoginRunnable2 parent;
	private LoginResult response;

	LoginSuccessRunnable(LoginRunnable2 outer, LoginResult response) {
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
