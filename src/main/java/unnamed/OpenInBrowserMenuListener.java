/*
 * Opens the view's current web URL with an ACTION_VIEW intent so the system picks an app to show
 * it, such as a browser; nothing happens when no URL is set.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class OpenInBrowserMenuListener implements
		MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public OpenInBrowserMenuListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (view.webUrl != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(view.webUrl));
			view.context.startActivity(intent);

		}

		return false;
	}
}
