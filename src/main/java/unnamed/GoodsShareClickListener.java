/*
 * The share info is read at click time rather than at construction, so a detail loaded after the
 * listener is attached is still the one shared.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Opens the share dialog with the detail's shareInfo and null as the third argument.
 */
public final class GoodsShareClickListener implements View.OnClickListener{
	private WeShopDetailPageView detailView;
	public GoodsShareClickListener(WeShopDetailPageView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.showShare(WeShopDetailPageView.getActivity(this.detailView),
				WeShopDetailPageView.getDetail(this.detailView).shareInfo,
				null);
	}
}
