/*
 * Background task that fetches the content page for the view's action and hands the result back. A
 * loading flag skips runs that start while one is in progress. Page 1 starts a fresh HTML buffer,
 * and the night mode and optimize preferences are read on every run.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class LoadContentTask implements Runnable {
	final ContentShowView view;
	public LoadContentTask(ContentShowView contentshowView) {
		view = contentshowView;
	}
	@Override
	public void run() {
		try {
			if (!view.loading) {
				ApiClient.log("ZhuiDebug", "screenwidth" +view.screenwidth + ":");
				view.loading = true;
				if (view.CurrentPage == 1) {
					view.webcontent = new StringBuilder();
				}

				int NoOptimize = view.prefs.getInt("NoOptimize", 0);
				view.NightMode = view.prefs.getBoolean("NightMode", false);
				view.contentshowInfo = ApiClient.getContentShowInfo(view.context,view.actionItem.sourceId, view.actionItem.actionId,
						view.url, view.actionItem.actionParam, view.CurrentPage, NoOptimize,
						view.NavID, view.Refresh,
						 view.screenwidth, view.actionItem, view.Refresh == "1");
				// The refresh flag applies to one request only, so later page loads are not forced
				// refreshes.
				view.Refresh = "0";
				view.progressDialog.dismiss();


				// 如果加载有错误
				ApiClient.log("ZhuiDebug", "EndLoadingHtml");
				// A failure opens the action dialog built from the load result; success posts the
				// loaded-content task to the handler.
				if (!view.contentshowInfo.result.success) {
					view.progressDialog.dismiss();
					LoadResult result = view.contentshowInfo.result;
					view.GetActionDialog(view.context, result);

				} else {
					view.mHandler.post(new ContentLoadedTask(this));
					view.loading = false;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			view.loading = false;
			view.progressDialog.dismiss();
			view.mHandler.post(new ContentLoadErrorTask(this, e));

		}
	}

}
