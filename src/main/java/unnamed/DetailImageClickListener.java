/*
 * Handles a tap on one detail thumbnail by building an action with id 200009 and "&hpUid=" plus
 * the picture's uid as its parameter. It then hands that action to DialogUtil.handleAction with
 * the adapter's activity.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class DetailImageClickListener implements View.OnClickListener {
	private DetailImageAdapter adapter;
	private ProfilePicItem pic;

	DetailImageClickListener(DetailImageAdapter adapter, ProfilePicItem pic) {
		this.adapter = adapter;
		this.pic = pic;
	}

	@Override
	public void onClick(View v) {
		ActionItem actionItem = new ActionItem();
		actionItem.actionId = 200009;
		actionItem.actionParam = "&hpUid=" + pic.uid;
		DialogUtil.handleAction(WeShopDetailPageView.getActivity(adapter.pageView), actionItem, null);
	}
}
