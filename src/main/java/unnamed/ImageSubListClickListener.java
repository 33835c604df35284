/*
 * Tap handler for a picture in an image-and-text list that reloads the list as that picture's
 * sub-list.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

final class ImageSubListClickListener implements android.view.View.OnClickListener {
	private ImageGridAdapter adapter;
	private ImageData image;

	ImageSubListClickListener(ImageGridAdapter adapter, ImageData image) {
		this.adapter = adapter;
		this.image = image;
	}

	public final void onClick(View v) {
		// Drills into the tapped image: it restarts at page 1 with the image id as parent. The
		// clear flag makes ListUpdateTask replace the lists rather than append to them.
		CListGridImgTxtView.setPage(adapter.view, 1);
		CListGridImgTxtView.getRequestParams(adapter.view).parentId = image.id;
		CListGridImgTxtView.setClearPending(adapter.view, true);
		// The page, parent id and clear flag are all set before the thread starts, because the
		// load reads them. The dialog is shown here on the UI thread, and the view supplies the
		// Runnable that does the load.
		CListGridImgTxtView.getProgressDialog(adapter.view).show();
		new Thread(CListGridImgTxtView.getLoadTask(adapter.view)).start();
	}

}
