/*
 * Starts playback as soon as the media player is prepared. It swaps the loading view for the time
 * view and sets the title to the fixed text film. It then schedules a ProgressTimerTask that first
 * fires after one second and then every second, and each call schedules another such task.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import cn.ralrotra.client3128840.MediaPlayerActivity;

import java.util.concurrent.TimeUnit;

/**
 * Player准备完毕的监听器 播放马上开始
 * 
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final MediaPlayerActivity activity;

	public PlayerPreparedListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// 进度条
		MediaPlayerActivity.getLoadingView(activity).setVisibility(View.GONE);
		// 时间显示
		MediaPlayerActivity.getTimeView(activity).setVisibility(View.VISIBLE);
		MediaPlayerActivity.getTitleView(activity).setText("film");

		mp.start();

		// 每一秒更新一次
		MediaPlayerActivity.getScheduler(activity).scheduleAtFixedRate(
				new ProgressTimerTask(this), 1000, 1000,
				TimeUnit.MILLISECONDS);
	}
}
