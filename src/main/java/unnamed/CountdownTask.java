/*
 * Disables the send-code button, then counts down on a background thread, putting the seconds left
 * into the button label once a second. When the count ends it re-enables the button with a resend
 * label. Start it with execute and one Integer, the starting count.
 */
package unnamed;

import android.os.AsyncTask;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopLoginView;

public final class CountdownTask extends AsyncTask {
	private WeShopLoginView loginView;

	CountdownTask(WeShopLoginView outer) {
		this.loginView = outer;
	}

	@Override
	protected final void onPreExecute() {
		WeShopLoginView.getSendCodeButton(loginView).setEnabled(false);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return countdown((Integer[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		WeShopLoginView.getSendCodeButton(loginView).setEnabled(true);
		WeShopLoginView.getSendCodeButton(loginView).setText(R.string.resend_code);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Integer[] progress = (Integer[]) values;
		// "#" in the label stands for the seconds left
		WeShopLoginView.getSendCodeButton(loginView).setText(WeShopLoginView.getActivity(loginView)
				.getString(R.string.sending_code).replace("#", String.valueOf(progress[0])));
	}

	private Void countdown(Integer... from) {
		int index = from[0];
		// The count runs down to zero inclusive, so a start of 60 shows 61 labels, 60 through 0,
		// over about 61 seconds.
		for (int i = index; i >= 0; i--) {
			this.publishProgress(new Integer[] { i });
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
