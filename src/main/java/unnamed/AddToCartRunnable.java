/*
 * Sends the add-to-cart request on a background thread and hands the outcome back through the
 * detail view's handler. CartSuccessRunnable is posted when the server reports success with a
 * positive count, CartFailRunnable when it reports failure, and CartErrorRunnable on any
 * exception.
 */
package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class AddToCartRunnable implements Runnable {
	AddToCartRunnable(AddToCartClickListener listener){
		this.owner = listener;
	}

	final AddToCartClickListener owner;
	
	@Override
	public final void run() {
		String url;
		try {
			BaseActivity activity = WeShopDetailPageView.getActivity(this.owner.detailView);
			long itemId = WeShopDetailPageView.getGoodsId(this.owner.detailView);
			long skuId = WeShopDetailPageView.getSkuId(this.owner.detailView);
			int num = WeShopDetailPageView.getNumberPicker(this.owner.detailView).getValue();
			// With item 5, SKU 7 and quantity 2 the query becomes "?ItemID=5&SkuId=7&Num=2",
			// followed by the common params. SkuId is -1 when the spec listeners have cleared the
			// selection.
			url = AppConfig.getBaseUrl(activity, "")
					+ "/weshop/order/WsShopCartAdd."
					+ AppConfig.extension + "?ItemID=" + itemId + "&SkuId="
					+ skuId + "&Num=" + num + AppConfig.getCommonParams(activity);
			CartAddResponse response = new CartAddResponse(
					HttpClient.request(activity, url, 0, true, false));
			if (response.status.success) {
				// A successful response with a count of zero or less posts nothing, but the dialog
				// below is still dismissed.
				if (response.count > 0) {
					WeShopDetailPageView.getHandler(owner.detailView)
							.post(new CartSuccessRunnable(this, response));
				}
			} else {
				WeShopDetailPageView.getHandler(owner.detailView)
						.post(new CartFailRunnable(this, response));
			}
			WeShopDetailPageView.getProgressDialog(owner.detailView).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			WeShopDetailPageView
					.getProgressDialog(owner.detailView).dismiss();
			WeShopDetailPageView.getHandler(owner.detailView)
					.post(new CartErrorRunnable(this, e));
		}
	}
}
