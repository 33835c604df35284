/*
 * Handles the buy-now button of the product detail view and reads that view's state through its
 * static accessors. If the view reports itself expanded, the button shows the content panel, turns
 * the arrow and starts DetailSlideAnimTask. Otherwise it builds a purchase URL from the product,
 * the chosen sku and the picker count, and dispatches it as action 230.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Click handler for buy now. It either reveals and animates the spec panel or
 * launches action type 230 for the current selection.
 */
public final class BuyNowClickListener implements View.OnClickListener {
	private WeShopDetailPageView detailView;

	public BuyNowClickListener(WeShopDetailPageView detail) {
		this.detailView = detail;
	}

	@Override
	public final void onClick(View v) {
		// The same button serves both roles; isExpanded decides between them at click time.
		if (WeShopDetailPageView.isExpanded(detailView)) {
			WeShopDetailPageView.getContentView(detailView).setVisibility(View.VISIBLE);
			// setRotation exists only from API 11, so older devices keep the arrow unrotated.
			if (Build.VERSION.SDK_INT >= 11)
				WeShopDetailPageView.getArrowView(detailView).setRotation(180.0F);
			// The task receives the container's current height, made non-negative, and the value
			// 15.
			new DetailSlideAnimTask(detailView).execute(new Integer[] {
					Math.abs(WeShopDetailPageView.getContentView(detailView).getHeight()), 15 });
		} else {
			// Nothing happens without a network. With one, the URL becomes e.g. url +
			// "&SkuID=5&BuyCount=2".
			if (DensityUtil.isNetworkAvailable((Context) WeShopDetailPageView.getActivity(detailView))) {
				// The sku and count are read at click time, so the URL reflects the current
				// selection.
				String url = WeShopDetailPageView.getProduct(detailView).url + "&SkuID="
						+ WeShopDetailPageView.getSkuId(detailView) + "&BuyCount="
						+ WeShopDetailPageView.getNumberPicker(detailView).getValue();
				ActionItem ai = new ActionItem();
				ai.actionId = 230;
				ai.actionParam = url;
				DialogUtil.handleAction(WeShopDetailPageView.getActivity(detailView), ai, null);
			}
		}
	}
}
