/*
 * Handles the add-to-cart button. While the detail view reports itself expanded, a tap only shows
 * the content view, turns the arrow and starts a DetailSlideAnimTask. Otherwise it shows the
 * progress dialog and runs AddToCartRunnable on a new thread, so the request does not block the UI
 * thread.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

public final class AddToCartClickListener implements View.OnClickListener{
	public AddToCartClickListener(WeShopDetailPageView weShopDetailPageView){
		this.detailView = weShopDetailPageView;
	}
	final WeShopDetailPageView detailView;
	@Override
	public final void onClick(View v) {
		//加入购物车
				if (WeShopDetailPageView.isExpanded(this.detailView)) {
					WeShopDetailPageView.getContentView(this.detailView).setVisibility(View.VISIBLE);
					// setRotation exists only from API 11, so older devices skip turning the arrow
					// and still run the animation.
					if (Build.VERSION.SDK_INT >= 11) {
						WeShopDetailPageView.getArrowView(this.detailView).setRotation(
								180f);
					}
					// The task gets the absolute content height and 15 as its two integer
					// parameters.
					new DetailSlideAnimTask(
							this.detailView) 
							.execute(new Integer[] { Math
									.abs(WeShopDetailPageView.getContentView(this.detailView).getHeight()),
									15 });
				} else {
					WeShopDetailPageView.getProgressDialog(this.detailView).show();
					new Thread(new AddToCartRunnable(this)).start();
				}
	}
}
