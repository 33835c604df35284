/*
 * Handles taps on the first-spec option views of the detail page. Tapping the checked option
 * clears the first-spec index and SKU id and empties the stock text; for goods with a second spec
 * it also re-enables every second-spec view. Tapping another option checks it alone. With a first
 * spec chosen, goods that have a second spec refresh their second-spec views, and once the pair is
 * complete the stock, picker maximum, unit price, total and SKU id come from that SKU. Otherwise
 * the base price is restored.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyBorderTextView;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

public final class SpecSelectClickListener implements View.OnClickListener {
	private WeShopDetailPageView detailView;
	
	public SpecSelectClickListener(WeShopDetailPageView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onClick(View v) {
		MyBorderTextView targetView = (MyBorderTextView)v;
		if (targetView.isChecked()) {
			targetView.setChecked(false);
			// -1 marks that no first spec is selected, and the next line resets the SKU id to
			// match.
			WeShopDetailPageView.setFirstSpecIndex(this.detailView, -1);
			WeShopDetailPageView.setSkuId(this.detailView, -1L);
			WeShopDetailPageView.getStockText(this.detailView).setText(
					"");
			targetView.invalidate();
			// Only goods with a second spec have their second-spec views re-enabled here.
			if (WeShopDetailPageView.getDetail(this.detailView).goods.hasSecondSpec) {
				for (MyBorderTextView att : WeShopDetailPageView
						.getSecondSpecViews(this.detailView)) {
					att.setEnabled(true);
				}
			}
		} else {
			// Views are compared by identity, so only the tapped view stays checked and its index
			// becomes the first-spec index.
			int i = 0;
			for (int len = WeShopDetailPageView
					.getFirstSpecViews(this.detailView).length; i < len; i++) {
				if (v != WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]) {
					WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]
							.setChecked(false);
					WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]
							.invalidate();
				} else {
					WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]
							.setChecked(true);
					WeShopDetailPageView.setFirstSpecIndex(this.detailView, i);
					WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]
							.invalidate();
				}
			}
		}

		if (WeShopDetailPageView.getFirstSpecIndex(this.detailView) != -1) {
			if (WeShopDetailPageView.getDetail(this.detailView).goods.hasSecondSpec) {
				// This is called only for goods that have a second spec, after the new first-spec
				// index is stored.
				WeShopDetailPageView.updateSecondSpecViews(this.detailView);
			}
			// The pair is complete when a second spec is chosen or the goods have none. When a
			// second spec exists but none is chosen, nothing here runs and the price, stock and
			// SKU keep their earlier values.
			if (WeShopDetailPageView.getSecondSpecIndex(this.detailView) != -1
					|| (!WeShopDetailPageView.getDetail(this.detailView).goods.hasSecondSpec)) {
				// skus are laid out row by row: first spec index * second spec count + second spec index
				SkuInfo[] infos = WeShopDetailPageView.getDetail(this.detailView).goods.skus;
				// Without a second spec the row width is 1, so first spec 4 maps to skus[4 * 1 +
				// 0] = skus[4]. With 3 second specs, first spec 1 and second spec 2 map to skus[1
				// * 3 + 2] = skus[5].
				int i = WeShopDetailPageView.getFirstSpecIndex(this.detailView)
						* (WeShopDetailPageView
								.getDetail(this.detailView).goods.hasSecondSpec ? WeShopDetailPageView
								.getDetail(this.detailView).goods.secondSpecs.size() : 1);
				int index = WeShopDetailPageView.getDetail(this.detailView).goods.hasSecondSpec ? 
						WeShopDetailPageView.getSecondSpecIndex(this.detailView) : 0;
				// The stock of that SKU fills the "#" of stock_left and caps the number picker.
				int left = infos[i + index].stock;
				WeShopDetailPageView.getStockText(this.detailView).setText(
						WeShopDetailPageView.getActivity(this.detailView).getString(R.string.stock_left)
								.replace("#", String.valueOf(left)));
				WeShopDetailPageView.getNumberPicker(this.detailView)
						.setMax(left);
				// The price lookup repeats the same index as infos[i + index].
				WeShopDetailPageView.setUnitPrice(this.detailView, Double
						.parseDouble(WeShopDetailPageView
								.getDetail(this.detailView).goods.skus[WeShopDetailPageView
								.getFirstSpecIndex(this.detailView)
								* (WeShopDetailPageView
										.getDetail(this.detailView).goods.hasSecondSpec ? WeShopDetailPageView
										.getDetail(this.detailView).goods.secondSpecs
										.size()
										: 1)
								+ (WeShopDetailPageView
										.getDetail(this.detailView).goods.hasSecondSpec ? WeShopDetailPageView
										.getSecondSpecIndex(this.detailView)
										: 0)].price));
				// With a unit price of 5.5 and a picker value of 2, the total reads the symbol
				// followed by "11.00".
				WeShopDetailPageView.getTotalPriceText(this.detailView).setText(
						WeShopDetailPageView
								.getDetail(this.detailView).goods.price.symbol
								+ String
										.format("%.2f",
												WeShopDetailPageView.getUnitPrice(this.detailView)
														* WeShopDetailPageView
																.getNumberPicker(this.detailView)
																.getValue()));
				// The SKU id stored here is what AddToCartRunnable later sends as SkuId.
				WeShopDetailPageView.setSkuId(this.detailView, (long) WeShopDetailPageView
						.getDetail(this.detailView).goods.skus[WeShopDetailPageView
						.getFirstSpecIndex(this.detailView)
						* (WeShopDetailPageView
								.getDetail(this.detailView).goods.hasSecondSpec ? WeShopDetailPageView
								.getDetail(this.detailView).goods.secondSpecs.size() : 1)
						+ (WeShopDetailPageView.getDetail(this.detailView).goods.hasSecondSpec ? WeShopDetailPageView
								.getSecondSpecIndex(this.detailView) : 0)].id);
			}
		} else {
			// This runs after the first spec is unchecked. The picker gets the 99999 ceiling, the
			// base price applies and the SKU id returns to -1.
			WeShopDetailPageView.getNumberPicker(this.detailView).setMax(99999);
			WeShopDetailPageView.setUnitPrice(this.detailView, Double
					.parseDouble(WeShopDetailPageView
							.getDetail(this.detailView).goods.price.value));
			WeShopDetailPageView.getTotalPriceText(this.detailView).setText(
					WeShopDetailPageView
							.getDetail(this.detailView).goods.price.symbol
							+ String.format(
									"%.2f",
									WeShopDetailPageView.getUnitPrice(this.detailView)
											* WeShopDetailPageView
													.getNumberPicker(this.detailView)
													.getValue()));
			WeShopDetailPageView.setSkuId(this.detailView, -1L);
		}
	}
}
