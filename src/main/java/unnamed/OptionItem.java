/*
 * One menu entry: the text shown and the action id that picks its click handler.
 */
package unnamed;

import cn.ralrotra.client3128840.OptionListActivity;

public final class OptionItem {
	String title = "";
	int actionId = 0;

	public OptionItem(OptionListActivity activity, String title, int actionId) {
		this.title = title;
		this.actionId = actionId;
	}
}
