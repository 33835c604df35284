/*
 * Refreshes the time text and the seek bar from the player's position and duration, but only while
 * the player is playing. Paused playback leaves both unchanged.
 */
package unnamed;

import cn.ralrotra.client3128840.MediaPlayerActivity;

/**
 * 每秒传入ProgressTimerTask的Runnable 负责更新进度条和时间
 * 
 */
final class ProgressUpdateRunnable implements Runnable {

	private ProgressTimerTask timer;

	ProgressUpdateRunnable(ProgressTimerTask timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		// 更新进度
		if (MediaPlayerActivity.getPlayer(timer.listener.activity).isPlaying()) {
			// Position is a float so the ratio below does not truncate to 0. For example, 30000 of
			// 120000 ms on a seek bar with max 100 gives 25.
			float currentPosition = (float) MediaPlayerActivity.getPlayer(
					timer.listener.activity).getCurrentPosition();
			int videoDuration = MediaPlayerActivity
					.getPlayer(timer.listener.activity).getDuration();
			MediaPlayerActivity.getTimeView(timer.listener.activity).setText(
					MediaPlayerActivity.formatTime((int) currentPosition) + " / "
							+ MediaPlayerActivity.formatTime(videoDuration));

			// 设置进度条
			MediaPlayerActivity.getSeekBar(timer.listener.activity).setProgress(
					(int) ((currentPosition / videoDuration) * MediaPlayerActivity
							.getSeekBar(timer.listener.activity).getMax()));
		}
	}
}
