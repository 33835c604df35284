/*
 * Stores the point where a touch goes down in AlbumActivity and compares the point where it comes
 * up against it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.AlbumActivity;

/**
 * Sees the album viewer's touches before its gallery does and lets them through, so the gallery
 * swipes; a tap (a touch that ends where it began) closes the viewer.
 */
public final class AlbumTouchListener implements View.OnTouchListener {
	private AlbumActivity activity;

	public AlbumTouchListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each down overwrites the stored point, so only the latest gesture counts.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlbumActivity.setTouchX(activity, event.getX());
			AlbumActivity.setTouchY(activity, event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - AlbumActivity.getTouchX(activity)) < 10
				&& Math.abs(event.getY() - AlbumActivity.getTouchY(activity)) < 10) {
			// Both offsets must be under 10 pixels; a move of exactly 10 on either axis counts as
			// a swipe.
			activity.finish();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
