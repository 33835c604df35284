/*
 * Click listener that shows the activity's progress dialog, then sends the argue request on a new
 * background thread through ArgueSubmitTask.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.WeShopArgueActivity;

public final class ArgueSubmitListener implements View.OnClickListener {
	final WeShopArgueActivity activity;

	public ArgueSubmitListener(WeShopArgueActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		WeShopArgueActivity.getProgressDialog(activity).show();
		new Thread(new ArgueSubmitTask(this)).start();
	}
	
}
