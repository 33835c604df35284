/*
 * When a result callback reports status 4, sets result code 60235 on the message history view's
 * activity; other statuses leave the result unchanged.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

public final class MessageHistoryResultListener implements ResultListener {
    public MessageHistoryResultListener(WeShopMessageHistroyListView view) {
        this.view = view;
    }

    private WeShopMessageHistroyListView view;

    @Override
    public final void onResult(int statusCode) {
        if (statusCode == 4) {
            WeShopMessageHistroyListView.getActivity(this.view).setResult(60235);
        }
    }
}
