/*
 * Finishes the media player activity when the close view is clicked.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MediaPlayerActivity;

public final class MediaCloseClickListener implements View.OnClickListener {
	private MediaPlayerActivity activity;

	public MediaCloseClickListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();

	}
}
