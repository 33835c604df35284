/*
 * On confirm, sets the activity result to 60235, the code that MessageLastActivityResultListener
 * answers by reloading the last-message list from page 1.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

public final class MessageHistoryFinishCallback implements ConfirmListener {
	private WeShopMessageHistroyListView view;

	public MessageHistoryFinishCallback(WeShopMessageHistroyListView view){
		this.view = view;
	}
	@Override
	public final void onConfirm() {
		WeShopMessageHistroyListView.getActivity(view).setResult(60235);
	}

}
