/*
 * On a tap, readies the search box for typing: it shows the cursor, clears the hint and hides the
 * search icon (8 is View.GONE, which also frees its space).
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundClickListener implements View.OnClickListener {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundClickListener(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void onClick(View v) {
		WeShopAroundView.getSearchInput(aroundView).setCursorVisible(true);
		WeShopAroundView.getSearchInput(aroundView).setHint(null);
		WeShopAroundView.getSearchIcon(aroundView).setVisibility(8);
	}
}
