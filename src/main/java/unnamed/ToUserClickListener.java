/*
 * Starts a SendToUserTask from the finish view's activity with actionId 240 and an actionParam
 * carrying the user id given at construction. For example, user id 42 gives "&toUID=42".
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopFinishView;

public final class ToUserClickListener implements View.OnClickListener {
	private WeShopFinishView finishView;
	private long userId;

	public ToUserClickListener(WeShopFinishView finishView, long userId) {
		this.finishView = finishView;
		this.userId = userId;
	}

	@Override
	public final void onClick(View v) {
		ActionItem item = new ActionItem();
		item.actionId = 240;
		item.actionParam = "&toUID=" + userId;
		new SendToUserTask(WeShopFinishView.getActivity(finishView), item,
				0, null, null, null).execute();
	}
}
