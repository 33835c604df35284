/*
 * Runs one of an item's actions when a gallery cell is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.view.CListGalleryView;

public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private CListGalleryView view;

	public GalleryItemClickListener(CListGalleryView view) {
		this.view = view;
	}

	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		ActionItem act = null;
		ItemData item = null;

		// An empty list or a position past its end ends the tap with no action.
		if (CListGalleryView.getItems(view).size() <= 0) {
			return;
		}

		if (CListGalleryView.getItems(view).size() <= position) {
			return;
		}
		item = (ItemData) CListGalleryView.getItems(view).get(position);

		if ((item.actions != null) && (item.actions.size() > 0)) {
			// The first action is the fallback; the loop swaps in the first one flagged default,
			// e.g. actions [a, b(default), c(default)] picks b.
			act = (ActionItem) item.actions.get(0);
			// prefer the action flagged as default
			for (int i = 0; i < item.actions.size(); i++) {
				if (((ActionItem) item.actions.get(i)).isDefault) {
					act = (ActionItem) item.actions.get(i);
					break;
				}
			}

			if (act != null) {
				DialogUtil.handleAction(CListGalleryView.getHostContext(view), act, null);
			}

		}
	}
}
