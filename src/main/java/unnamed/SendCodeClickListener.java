/*
 * Checks the phone field, then starts the code request on a new thread and, alongside it, a
 * 60-second countdown on the send button.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopLoginView;

public final class SendCodeClickListener implements View.OnClickListener {
	final WeShopLoginView loginView;

	public SendCodeClickListener(WeShopLoginView outer) {
		this.loginView = outer;
	}

	@Override
	public final void onClick(View v) {
		// Empty input and any length other than 11 get separate warnings; only the length is
		// checked, not the characters.
		if (WeShopLoginView.getPhoneInput(loginView).getText().length() == 0) {
			Toast.makeText(WeShopLoginView.getActivity(loginView), R.string.empty_phone_warn, Toast.LENGTH_LONG).show();
		} else if (WeShopLoginView.getPhoneInput(loginView).getText().length() != 11) {
			Toast.makeText(WeShopLoginView.getActivity(loginView), R.string.invalid_phone_warn, Toast.LENGTH_LONG).show();
		} else {
			new Thread(new SendCodeRunnable(this)).start();
			new CountdownTask(loginView).execute(new Integer[] { 60 });
		}
	}
}
