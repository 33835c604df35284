package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundView;

/** 周边购物页面加载任务
 */
public final class AroundLoadTask implements Runnable {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundLoadTask(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void run() {
		// Set before the request so scrolling does not start a second load.
		WeShopAroundView.setLoading(aroundView, true);
		try {
			// With no category chosen, id 0 is sent. Each request asks for 10 shops of the current
			// page.
			if (WeShopAroundView.getCategory(aroundView) != null) {
				BaseActivity activity = WeShopAroundView.getActivity(aroundView);
				String params = WeShopAroundView.getAction(aroundView).actionParam;
				WeShopAroundView.setAroundResult(aroundView, ApiClient.fetchAroundShops(activity, WeShopAroundView.getCategory(aroundView).id, WeShopAroundView.getKeyword(aroundView), WeShopAroundView.getPage(aroundView), 10));
			} else {
				BaseActivity activity = WeShopAroundView.getActivity(aroundView);
				String params = WeShopAroundView.getAction(aroundView).actionParam;
				WeShopAroundView.setAroundResult(aroundView, ApiClient.fetchAroundShops(activity, 0, WeShopAroundView.getKeyword(aroundView), WeShopAroundView.getPage(aroundView), 10));
			}
			if (WeShopAroundView.getAroundResult(aroundView).status.success && WeShopAroundView.getAroundResult(aroundView).pageInfo != null) {
				WeShopAroundView.setPage(aroundView, WeShopAroundView.getAroundResult(aroundView).pageInfo.page);
				WeShopAroundView.setPageCount(aroundView, WeShopAroundView.getAroundResult(aroundView).pageInfo.pageCount);
			}
			// The result is posted even when the status is a failure, so the UI can show the
			// error; the shops are added to the list there, on the UI thread that shows it. An
			// exception skips the post, so the error is shown and the loading flag cleared here.
			WeShopAroundView.postResult(aroundView);
		} catch (Exception e) {
			e.printStackTrace();
			WeShopAroundView.setLoading(aroundView, false);
			WeShopAroundView.showError(aroundView, WeShopAroundView.getActivity(aroundView), WeShopAroundView.getActivity(aroundView).getString(R.string.network_error));
		}
	}
}
