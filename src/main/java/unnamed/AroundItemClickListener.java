/*
 * Opens the detail of a tapped shop by running a detail load task with action id 281, page 1 and
 * the shop's id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundItemClickListener implements AdapterView.OnItemClickListener {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundItemClickListener(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActionItem actionItem = new ActionItem();
		actionItem.actionId = 281;
		
		// The tapped position indexes the shared shop list, so it must match the rows the adapter
		// shows.
		new ShopDetailLoadTask(WeShopAroundView.getActivity(aroundView), actionItem, 1,((AroundShopInfo) WeShopAroundView.getShops(aroundView).get(position)).id, null, null, null).execute();
	}
}
