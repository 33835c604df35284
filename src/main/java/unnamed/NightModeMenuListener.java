/*
 * Toggles night mode in the htmlshow preferences, retitles the menu item to match and reloads
 * content from page 1 on a new thread; the load task reads the flag back on each run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ContentShowView;

public final class NightModeMenuListener implements
		MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public NightModeMenuListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		SharedPreferences prefs = view.context.getSharedPreferences("htmlshow",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = prefs.edit();

		boolean NightMode = prefs.getBoolean("NightMode", false);

		// commit writes synchronously, so the new value is stored before the reload thread is
		// started.
		prefsEditor.putBoolean("NightMode", !NightMode);
		prefsEditor.commit();
		item.setTitle(!NightMode ? view.context
				.getString(R.string.webviewtool_nightmode_on) : view.context
				.getString(R.string.webviewtool_nightmode_off));

		view.CurrentPage = 1;
		new Thread(view.loadContent).start();

		return false;
	}
}
