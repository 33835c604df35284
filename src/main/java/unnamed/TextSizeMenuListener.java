/*
 * Opens a single-choice dialog of small, medium and large text sizes with the stored size
 * preselected, keeping the dialog on the view; TextSizeChoiceListener handles the pick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.ContentShowView;

public final class TextSizeMenuListener implements
		MenuItem.OnMenuItemClickListener {
	final ContentShowView view;

	public TextSizeMenuListener(ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		SharedPreferences prefs = view.context.getSharedPreferences("htmlshow",
				Context.MODE_PRIVATE);
		// The preference holds a platform style resource ID and defaults to the small text style.
		int txtSize = (prefs.getInt("txtSize",
				android.R.style.TextAppearance_Small));

		// Maps the style to a dialog index: small 0, medium 1 and anything else 2, so an unknown
		// value preselects Large.
		int selected = txtSize == android.R.style.TextAppearance_Small ? 0
				: txtSize == android.R.style.TextAppearance_Medium ? 1 : 2;

		view.dialog = new AlertDialog.Builder(view.context)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.webviewtool_txtSize_choose)
				.setSingleChoiceItems(
						new CharSequence[] {
								view.context
										.getString(R.string.webviewtool_txtSize_Small),
								view.context
										.getString(R.string.webviewtool_txtSize_Medium),
								view.context
										.getString(R.string.webviewtool_txtSize_Large) },
						selected, new TextSizeChoiceListener(this)).show();
		return false;
	}
}
