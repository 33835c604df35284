/*
 * Runs one page fetch for the grid view off the UI thread and hands the outcome back through the
 * view's handler. It marks the view as loading, stores the fetched page and clears the first-load
 * flag. It then posts a LoadFinishTask carrying the failure result, or asks the view to post its
 * page update. Any exception instead closes the progress dialog, clears the loading flag and posts
 * an ErrorDialogTask.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

public final class DataLoadTask implements Runnable {
	final CListGridImgTxtView view;

	public DataLoadTask(CListGridImgTxtView view) {
		this.view = view;
	}

	public final void run() {
		CListGridImgTxtView.setLoading(view, true);
		try {
			CListGridImgTxtView.setPageData(
					view,
					ApiClient.fetchItems(CListGridImgTxtView.getHostActivity(view), CListGridImgTxtView.getRequestParams(view), "",
							CListGridImgTxtView.getPage(view), 0, CListGridImgTxtView.getQueryOption(view)));
			CListGridImgTxtView.setFirstLoad(view, false);
			if (!CListGridImgTxtView.getPageData(view).result.success) {
				final LoadResult r = CListGridImgTxtView.getPageData(view).result;
				final String message = CListGridImgTxtView.getPageData(view).result.message;
				CListGridImgTxtView.getHandler(view).post(new LoadFinishTask(this, r, message));
			} else {
				CListGridImgTxtView.postPageUpdate(view);
			}
		} catch (Exception e) {
			CListGridImgTxtView.getProgressDialog(view).dismiss();
			CListGridImgTxtView.setLoading(view, false);
			CListGridImgTxtView.getHandler(view).post(new ErrorDialogTask(this, e));
		}
	}
}
