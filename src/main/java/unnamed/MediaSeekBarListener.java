/*
 * Seeks the media player when the user drags the seek bar. The start-tracking and stop-tracking
 * callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import cn.ralrotra.client3128840.MediaPlayerActivity;

public final class MediaSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	private MediaPlayerActivity activity;

	public MediaSeekBarListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 停止拖动SeekBar
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 开始拖动SeekBar
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 拖动过程中
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// The bar position is scaled to the track length. For example, progress 30 on a max of
			// 100 with a duration of 200000 ms seeks to 60000 ms. Changes made by code, where
			// fromUser is false, are ignored.
			double per = progress * 1.0 / seekBar.getMax();
			MediaPlayerActivity.getPlayer(activity).seekTo(
					(int) (per * MediaPlayerActivity.getPlayer(activity).getDuration()));
			seekBar.setProgress(progress);
		}
	}
}
