/*
 * Updates the title view stored in AlbumActivity whenever the gallery's selected picture changes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.AlbumActivity;

/**
 * Shows the album viewer's position, e.g. "2/5", as its title.
 */
public final class AlbumPageSelectedListener implements AdapterView.OnItemSelectedListener {
	private AlbumActivity activity;

	public AlbumPageSelectedListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position is zero-based, so the first of three pictures reads "1/3".
		AlbumActivity.getTitleView(activity).setText((position + 1) + "/" + AlbumActivity.getItems(activity).length);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
