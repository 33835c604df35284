/*
 * Handles a choice in a dialog built for a load result. Choice indexes map onto the result's
 * actions. The index one past the last action restarts the view's load task on a new thread unless
 * reloading is disabled. The progress dialog is dismissed first in every case.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

public final class ItemDialogClickListener implements DialogInterface.OnClickListener {
	private LoadResult item;
	private Context context;
	private CharSequence[] items;
	private CListGridImgTxtView view;

	public ItemDialogClickListener(CListGridImgTxtView view, LoadResult item, Context context,
			CharSequence[] items) {
		this.view = view;
		this.item = item;
		this.context = context;
		this.items = items;
	}

	public final void onClick(DialogInterface dialog, int which) {
		CListGridImgTxtView.getProgressDialog(view).dismiss();
		// With three actions, choices 0 to 2 run that action, choice 3 reloads and higher choices
		// start nothing.
		if (which < item.actions.size()) {
			DialogUtil.handleAction(this.context, (ActionItem) item.actions.get(which), null);
		} else if ((which == item.actions.size()) && (!item.reloadDisabled)) {
			new Thread(CListGridImgTxtView.getLoadTask(view)).start();
		} else {
			CharSequence[] arrayOfCharSequence = items;
		}
	}
}
