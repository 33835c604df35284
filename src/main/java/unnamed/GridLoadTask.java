/*
 * Fetches one page of grid data for the view's request, page and sort order, and stores the
 * response on the view before acting on it. A failed result is posted to the view's handler as a
 * GridResultPoster. A thrown exception dismisses the loading dialog, clears the loading flag and
 * posts a LoadErrorDialog.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListGridView;

public final class GridLoadTask implements Runnable {

    final CListGridView view;

    public GridLoadTask(CListGridView v) {
        view = v;
        return;
    }

    @Override
    public final void run() {
        CListGridView.setLoading(view, true);
        try {
            CListGridView
                .setResponse(
                    view,
                    ApiClient
                        .fetchItems(CListGridView.getActivity(view), CListGridView.getRequest(view), "",
                            CListGridView.getPage(view), 0, CListGridView.getSortOrder(view)));
            CListGridView.setLoaded(view, false);
            if (!CListGridView.getResponse(view).result.success) {
                CListGridView.getHandler(view).post(
                    new GridResultPoster(this, CListGridView.getResponse(view).result, CListGridView.getResponse(view).result.message));
            } else {
                CListGridView.showEmptyState(view);
            }
        } catch (Exception e) {
            CListGridView.getLoadingDialog(view).dismiss();
            CListGridView.setLoading(view, false);
            {
                // Dialog work goes through the handler because this task runs on the thread its
                // callers start.
                CListGridView.getHandler(view).post(new LoadErrorDialog(this, e));
            }
        }
        return;
    }

}
