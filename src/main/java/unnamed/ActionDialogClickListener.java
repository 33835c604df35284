/*
 * Handles taps in a dialog built from a load result: each index below the action count runs that
 * action, and the index just after the last action starts a content reload on a new thread unless
 * reloading is disabled.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.ContentShowView;

 public final class ActionDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	private ContentShowView view;
	private LoadResult info;
	private Context context;
	private CharSequence[] items;

	public ActionDialogClickListener(ContentShowView contentshowView, LoadResult result,
			Context context, CharSequence[] items) {
		this.view = contentshowView;
		info = result;
		this.context = context;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With three actions, indices 0 to 2 run actions and index 3 is the reload entry.
		if (which < this.info.actions.size()) {
			ActionItem item = (ActionItem) this.info.actions.get(which);
			DialogUtil.handleAction(context, item,null);
		} else if (which == this.info.actions.size() && !this.info.reloadDisabled) {
			new Thread(view.loadContent).start();
		} else {
			CharSequence[] choices = this.items;
		}
	}
}
