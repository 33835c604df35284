/*
 * Flips the NoOptimize preference between 0 and 1, updates the menu title and reloads content from
 * page 1 on a new thread; the load task passes the value to the content request.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ContentShowView;

public final class NoOptimizeMenuListener implements
		MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public NoOptimizeMenuListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		SharedPreferences prefs = view.context.getSharedPreferences("htmlshow",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = prefs.edit();

		int NoOptimize = prefs.getInt("NoOptimize", 0);
		// Adding one modulo two toggles the value: 0 becomes 1 and 1 becomes 0, while a stored 2
		// would become 1.
		NoOptimize = (NoOptimize + 1) % 2;

		prefsEditor.putInt("NoOptimize", NoOptimize);
		prefsEditor.commit();
		item.setTitle(NoOptimize == 0 ? view.context
				.getString(R.string.webviewtool_nooptimize_on)
				: view.context
						.getString(R.string.webviewtool_nooptimize_off));

		view.CurrentPage = 1;
		new Thread(view.loadContent).start();

		return false;
	}
}
