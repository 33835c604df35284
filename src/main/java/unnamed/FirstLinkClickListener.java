/*
 * On click, opens the application's first configured link through the shared action handler, or
 * toasts a connection-failure message when no link is set.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopLoginView;

public final class FirstLinkClickListener implements View.OnClickListener {
	private WeShopLoginView loginView;

	public FirstLinkClickListener(WeShopLoginView login) {
		this.loginView = login;
	}

	@Override
	public final void onClick(View v) {
		// A null link and an empty link both count as unset.
		if (MyApplication.firstLink == null || MyApplication.firstLink.equals("")) {
			Toast.makeText(WeShopLoginView.getActivity(loginView),
					WeShopLoginView.getActivity(loginView).getResources().getString(R.string.connectFail),
					Toast.LENGTH_SHORT).show();
		} else {
			// The link travels in sourceId with the fixed action id 20 and type 10;
			// DialogUtil.handleAction decides what those codes open.
			ActionItem actionItem = new ActionItem();
			actionItem.actionId = 20;
			actionItem.actionType = 10;
			String link = MyApplication.firstLink;
			actionItem.sourceId = link;
			DialogUtil.handleAction(WeShopLoginView.getActivity(loginView), actionItem, null);
		}
	}
}
