/*
 * Merges a fetched page into the grid view on the UI thread. It either clears both lists for a
 * fresh load or strips the trailing placeholder left by the last page. It then shows the empty
 * notice or hides it and appends the page's items, or else its images. Page 1 gets a new adapter,
 * while later pages refresh the existing one. Finally it clears the loading flag, passes the page
 * data to the host activity and dismisses the progress dialog.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

import java.util.Iterator;

public final class ListUpdateTask implements Runnable {
	private CListGridImgTxtView view;

	public ListUpdateTask(CListGridImgTxtView view) {
		this.view = view;
	}

	public final void run() {
		// A pending clear empties both items and images, so the new page replaces everything
		// shown.
		if (CListGridImgTxtView.isClearPending(view)) {
			CListGridImgTxtView.getItems(view).clear();
			CListGridImgTxtView.getImages(view).clear();
		} else {
			// drop the trailing placeholder entry before the next page is appended
			if (CListGridImgTxtView.getItems(view).size() > 0
					&& CListGridImgTxtView.getItems(view).get(CListGridImgTxtView.getItems(view).size() - 1) instanceof LoadMoreMarker) {
				CListGridImgTxtView.getItems(view).remove(CListGridImgTxtView.getItems(view).size() - 1);
				// Only display mode 1 notifies the adapter here; the cast expects the grid to hold
				// an ItemGridAdapter.
				if (CListGridImgTxtView.getDisplayMode(view) == 1) {
					ItemGridAdapter itemAdapter = (ItemGridAdapter) CListGridImgTxtView.getGridView(view).getAdapter();
					itemAdapter.items = CListGridImgTxtView.getItems(view);
					itemAdapter.notifyDataSetChanged();
				}
			}
			// The image list ends with a RetryMarker instead and is stripped the same way.
			if (CListGridImgTxtView.getImages(view).size() > 0
					&& CListGridImgTxtView.getImages(view).get(CListGridImgTxtView.getImages(view).size() - 1) instanceof RetryMarker) {
				CListGridImgTxtView.getImages(view).remove(CListGridImgTxtView.getImages(view).size() - 1);
				if (CListGridImgTxtView.getDisplayMode(view) == 1) {
					ImageGridAdapter imageAdapter = (ImageGridAdapter) CListGridImgTxtView.getGridView(view).getAdapter();
					imageAdapter.images = CListGridImgTxtView.getImages(view);
					imageAdapter.notifyDataSetChanged();
				}
			}
		}
		// This is checked before the new page is appended, so the new page counts as well as the
		// lists as left by earlier pages and the placeholder removal.
		if ((CListGridImgTxtView.getItems(view).size() > 0) || (CListGridImgTxtView.getImages(view).size() > 0)
				|| (CListGridImgTxtView.getPageData(view).items.size() > 0) || (CListGridImgTxtView.getPageData(view).images.size() > 0)) {
			CListGridImgTxtView.hideEmptyView(view, CListGridImgTxtView.getPageData(view).notice);
		} else {
			view.showEmptyView(CListGridImgTxtView.getPageData(view).notice);
		}
		// Items take precedence: when the page has items, its images are not appended.
		if (CListGridImgTxtView.getPageData(view).items.size() > 0) {
			Iterator<ItemData> itemIterator = CListGridImgTxtView.getPageData(view).items.iterator();
			while (itemIterator.hasNext()) {
				ItemData item = (ItemData) itemIterator.next();
				CListGridImgTxtView.getItems(view).add(item);
			}
			// Page 1 installs a new adapter built on the view's lists. Later pages reuse the
			// adapter; if the cast or refresh throws, the exception is ignored and the grid is not
			// refreshed.
			if (CListGridImgTxtView.getPage(view) > 1) {
				try {
					ItemGridAdapter itemAdapter = (ItemGridAdapter) CListGridImgTxtView.getGridView(view).getAdapter();
					itemAdapter.items = CListGridImgTxtView.getItems(view);
					itemAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			} else
				CListGridImgTxtView.getGridView(view).setAdapter(new ItemGridAdapter(view, CListGridImgTxtView.getHostActivity(view)));
		} else if (CListGridImgTxtView.getPageData(view).images.size() > 0) {
			Iterator<ImageData> imageIterator = CListGridImgTxtView.getPageData(view).images.iterator();
			while (imageIterator.hasNext()) {
				ImageData image = (ImageData) imageIterator.next();
				CListGridImgTxtView.getImages(view).add(image);
			}
			// Image pages follow the same rule as item pages, with ImageGridAdapter.
			if (CListGridImgTxtView.getPage(view) > 1) {
				try {
					ImageGridAdapter imageAdapter = (ImageGridAdapter) CListGridImgTxtView.getGridView(view).getAdapter();
					imageAdapter.images = CListGridImgTxtView.getImages(view);
					imageAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			} else
				CListGridImgTxtView.getGridView(view).setAdapter(new ImageGridAdapter(view, CListGridImgTxtView.getHostActivity(view)));
		}
		// These run whether or not anything was appended, so an empty page still ends the loading
		// state.
		CListGridImgTxtView.setLoading(view, false);
		CListGridImgTxtView.getHostActivity(view).handleResponse(CListGridImgTxtView.getPageData(view));
		CListGridImgTxtView.getProgressDialog(view).dismiss();
	}
}
