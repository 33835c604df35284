package unnamed;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundLoadResultRunnable implements Runnable{
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundLoadResultRunnable(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void run() {
		ApiClient.log("ZhuiDebug", "aroundShops.size()=" + WeShopAroundView.getShops(aroundView).size());
		// Page numbers are taken only when pageInfo is present.
		if (WeShopAroundView.getAroundResult(aroundView).status.success) {
			if (WeShopAroundView.getAroundResult(aroundView).pageInfo != null) {
				WeShopAroundView.setPage(aroundView, WeShopAroundView.getAroundResult(aroundView).pageInfo.page);
				WeShopAroundView.setPageCount(aroundView, WeShopAroundView.getAroundResult(aroundView).pageInfo.pageCount);
			}
			// The adapter is created on the first successful result and reused after that, sharing
			// the same shop list.
			if (WeShopAroundView.getAdapter(aroundView) == null) {
				WeShopAroundView.setAdapter(aroundView, new AroundShopAdapter(aroundView, WeShopAroundView.getActivity(aroundView), WeShopAroundView.getRenderConfig(aroundView), WeShopAroundView.getShops(aroundView), WeShopAroundView.getListView(aroundView)));
				WeShopAroundView.getListView(aroundView).setAdapter(WeShopAroundView.getAdapter(aroundView));
			} else {
				WeShopAroundView.getAdapter(aroundView).notifyDataSetChanged();
			}
			WeShopAroundView.getActivity(aroundView).applyExtra(WeShopAroundView.getAroundResult(aroundView).extra);
			// Only a successful result clears the loading flag, and scroll paging waits on that
			// flag.
			WeShopAroundView.setLoading(aroundView, false);
		} else {
			WeShopAroundView.showError(aroundView, WeShopAroundView.getActivity(aroundView), WeShopAroundView.getAroundResult(aroundView).status.message);
		}
	}
}
