/*
 * Drives a tab slide in steps. doInBackground only publishes one progress call per step, and each
 * onProgressUpdate on the UI thread moves BaseActivity by part of the distance. The animating flag
 * brackets the whole slide.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Process;

import cn.ralrotra.client3128840.BaseActivity;

public final class TabSlideTask extends AsyncTask<Object, Object, Object> {
	private BaseActivity activity;

	public TabSlideTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		Integer[] params = (Integer[]) args;
		int total = params[0];
		int delta = params[1];
		// Ceiling division: a total of 100 with a delta of 30 gives 3 + 1 = 4 steps.
		int steps = total / Math.abs(delta) + (total % Math.abs(delta) == 0 ? 0 : 1);

		for (int i = 0; i < steps; i++) {
			publishProgress(new Integer[] { params[0], params[1], i + 1 });
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		BaseActivity.setAnimating(this.activity, false);
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Object[] args) {
		Integer[] params = (Integer[]) args;
		int temp = params[0] - Math.abs(params[1]) * params[2];

		// Every step moves by delta except the last, which moves only what remains. With total 100
		// and delta 30, step 4 gives temp -20 and p 10, for a sum of 100. A negative delta mirrors
		// the sign.
		int p = params[1] < 0 ? (temp > 0 ? params[1] : -(Math.abs(params[1]) - Math.abs(temp))) : (temp > 0 ? params[1]
				: (Math.abs(params[1]) - Math.abs(temp)));

		BaseActivity.animateStep(activity, p);
	}

	@Override
	protected void onPreExecute() {
		BaseActivity.setAnimating(this.activity, true);
		// onPreExecute runs on the UI thread, so this raises that thread's priority.
		Process.setThreadPriority(-19);
		super.onPreExecute();
	}
}
