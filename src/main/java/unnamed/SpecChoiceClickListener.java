/*
 * Handles taps on the second-spec option views of the detail page. Tapping the checked option
 * clears the second-spec index and re-enables every first-spec view; tapping another option checks
 * it alone and records its index. With a second spec chosen, first specs with no SKU for it are
 * disabled. If a first spec is also chosen, the stock text, picker maximum, unit price, total and
 * SKU id come from that pair. With no second spec chosen, the base price applies, the maximum
 * becomes 99999 and the SKU id becomes -1.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyBorderTextView;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

public final class SpecChoiceClickListener implements View.OnClickListener {
	private WeShopDetailPageView detailView;
	public SpecChoiceClickListener(WeShopDetailPageView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onClick(View v) {
		// The cast expects this listener to be attached only to MyBorderTextView options.
		MyBorderTextView targetView = (MyBorderTextView)v;
		if (targetView.isChecked()) {
			targetView.setChecked(false);
			// -1 means no second spec is selected, which sends control to the base-price branch at
			// the end.
			WeShopDetailPageView.setSecondSpecIndex(this.detailView, -1);
			WeShopDetailPageView.getStockText(this.detailView).setText(
					"");
			targetView.invalidate();
			for (MyBorderTextView att : WeShopDetailPageView
					.getFirstSpecViews(this.detailView)) {
				att.setEnabled(true);
			}
		} else {
			// Views are compared by identity, so only the tapped view ends up checked and its
			// array index becomes the second-spec index.
			int i = 0;
			for (int len = WeShopDetailPageView
					.getSecondSpecViews(this.detailView).length; i < len; i++) {
				if (v != WeShopDetailPageView.getSecondSpecViews(this.detailView)[i]) {
					WeShopDetailPageView.getSecondSpecViews(this.detailView)[i]
							.setChecked(false);
					WeShopDetailPageView.getSecondSpecViews(this.detailView)[i]
							.invalidate();
				} else {
					WeShopDetailPageView.getSecondSpecViews(this.detailView)[i]
							.setChecked(true);
					WeShopDetailPageView.setSecondSpecIndex(this.detailView, i);
					WeShopDetailPageView.getSecondSpecViews(this.detailView)[i]
							.invalidate();
				}
			}
		}
		if (WeShopDetailPageView.getSecondSpecIndex(this.detailView) != -1) {
			// disable first specs that have no sku for the chosen second spec
			for (int i = 0; i < WeShopDetailPageView
					.getDetail(this.detailView).goods.firstSpecs
					.size(); i++) {
				// For 3 second specs, first spec i = 2 and second spec 1, the lookup is skus[2 * 3
				// + 1] = skus[7]. A null entry there disables first spec 2.
				if (WeShopDetailPageView
						.getDetail(this.detailView).goods.skus[i
						* WeShopDetailPageView
								.getDetail(this.detailView).goods.secondSpecs
								.size()
						+ WeShopDetailPageView
								.getSecondSpecIndex(this.detailView)] == null) {
					WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]
							.setEnabled(false);
				} else {
					WeShopDetailPageView.getFirstSpecViews(this.detailView)[i]
							.setEnabled(true);
				}
			}
			// Without a chosen first spec, only the enabled states change, and the stock, price
			// and SKU keep their earlier values.
			if (WeShopDetailPageView.getFirstSpecIndex(this.detailView) != -1
					) {
				// The combination's stock drives both the stock text and the picker maximum below.
				int left = WeShopDetailPageView
						.getDetail(this.detailView).goods.skus[WeShopDetailPageView
						.getFirstSpecIndex(this.detailView)
						* WeShopDetailPageView
								.getDetail(this.detailView).goods.secondSpecs
								.size()
						+ WeShopDetailPageView
								.getSecondSpecIndex(this.detailView)].stock;
				// The "#" in the stock_left string is replaced by the number, so a stock of 12
				// puts 12 where "#" stood.
				WeShopDetailPageView.getStockText(this.detailView).setText(
						WeShopDetailPageView.getActivity(this.detailView).getString(
								R.string.stock_left).replace("#",
								String.valueOf(left)));
				WeShopDetailPageView.getNumberPicker(this.detailView)
						.setMax(left);
				// The SKU price is held as a string; a non-numeric value makes parseDouble throw
				// out of onClick before the total and SKU id are set.
				WeShopDetailPageView.setUnitPrice(this.detailView, Double
						.parseDouble(WeShopDetailPageView
								.getDetail(this.detailView).goods.skus[WeShopDetailPageView
								.getFirstSpecIndex(this.detailView)
								* WeShopDetailPageView
										.getDetail(this.detailView).goods.secondSpecs
										.size()
								+ WeShopDetailPageView
										.getSecondSpecIndex(this.detailView)].price));
				// With a unit price of 19.9 and a picker value of 3, the total shows the symbol
				// followed by "59.70".
				WeShopDetailPageView.getTotalPriceText(this.detailView).setText(
						WeShopDetailPageView
								.getDetail(this.detailView).goods.price.symbol
								+ String
										.format("%.2f",
												WeShopDetailPageView.getUnitPrice(this.detailView)
														* WeShopDetailPageView
																.getNumberPicker(this.detailView)
																.getValue()));
				// This SKU id is what AddToCartRunnable sends as SkuId.
				WeShopDetailPageView.setSkuId(this.detailView, (long) WeShopDetailPageView
						.getDetail(this.detailView).goods.skus[WeShopDetailPageView
						.getFirstSpecIndex(this.detailView)
						* WeShopDetailPageView
								.getDetail(this.detailView).goods.secondSpecs
								.size()
						+ WeShopDetailPageView
								.getSecondSpecIndex(this.detailView)].id);
			}
		} else {
			// With no second spec chosen there is no single SKU stock, so the picker gets the
			// fixed ceiling of 99999.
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
			// -1 marks that no complete SKU is selected.
			WeShopDetailPageView.setSkuId(this.detailView, -1L);
		}
	}
}
