/*
 * Applies a category picked from the popup list: it stores the entry, closes the popup, restarts
 * paging from page 1 with an empty shop list, shows the name and starts a background load.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundCategoryClickListener implements AdapterView.OnItemClickListener {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundCategoryClickListener(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WeShopAroundView.setCategory(aroundView, (CityItem) WeShopAroundView.getCategories(aroundView).get(position));
		WeShopAroundView.getCategoryPopup().dismiss();
		WeShopAroundView.setPage(aroundView, 1);
		WeShopAroundView.getShops(aroundView).clear();
		// -1 matches no real row, so the scroll listener's next reach of the bottom still counts.
		WeShopAroundView.setLastFirstVisible(aroundView, -1);
		WeShopAroundView.getCategoryText(aroundView).setText(WeShopAroundView.getCategory(aroundView).name);
		new Thread(WeShopAroundView.getLoadTask(aroundView)).start();
	}
}
