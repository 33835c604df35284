/*
 * Toggles the ShowImg preference between 1 and 0, with 1 as the default, retitles the menu item
 * and reloads content from page 1 on a new thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ContentShowView;

public final class ShowImageMenuListener implements MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public ShowImageMenuListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		SharedPreferences prefs = view.context.getSharedPreferences("htmlshow",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = prefs.edit();

		int ShowImage = prefs.getInt("ShowImg", 1);
		// With the default of 1, the first click stores 0 and shows the images-off title.
		ShowImage = (ShowImage + 1) % 2;

		prefsEditor.putInt("ShowImg", ShowImage);
		prefsEditor.commit();
		item.setTitle(ShowImage == 0 ? view.context
				.getString(R.string.webviewtool_showimage_off)
				: view.context.getString(R.string.webviewtool_showimage_on));

		// Resetting to page 1 makes the load task start a fresh HTML buffer.
		view.CurrentPage = 1;
		new Thread(view.loadContent).start();

		return false;
	}
}
