/*
 * Holds the title TextView of one submit-page option row for reuse.
 */
package unnamed;

import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

public final class SubmitItemHolder {
	TextView title;

	SubmitItemHolder(WeShopOrderSubmitView paramWeShopOrderSubmitView) {
	}
}
