/*
 * Holds one logistic row's text views and background container, stored as the row's tag by
 * LogisticListAdapter.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopLogisticView;

public final class LogisticViewHolder {
    LogisticViewHolder(WeShopLogisticView view) {
    }

    TextView dateText;
    TextView timeText;
    TextView contentText;
    RelativeLayout container;
}
