/*
 * Runnable that creates a dialog from the stored builder and shows it; since this is UI work, it
 * belongs on the main thread.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class DialogShowTask implements Runnable {
	private AlertDialog.Builder builder;

	public DialogShowTask(ContentShowView contentshowtoolView,
			AlertDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void run() {

		builder.create().show();
	}
}
