/*
 * Click listener created with the message history view; a click runs no code.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

public final class MessageHistoryClickListener implements View.OnClickListener {
    public MessageHistoryClickListener(WeShopMessageHistroyListView view) {
    }

    @Override
    public final void onClick(View v) {
    }
}
