/*
 * Menu item that closes the activity's options menu; returning false leaves the click to the
 * platform's normal menu-item handling.
 */
package unnamed;

import android.view.MenuItem;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class CloseMenuListener implements MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public CloseMenuListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		view.context.closeOptionsMenu();
		return false;
	}
}
