/*
 * Toggles playback from the play button. A playing player is paused and the button shows the play
 * image; otherwise playback starts and the button shows the pause image.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.MediaPlayerActivity;
import cn.ralrotra.client3128840.R;

/**
 * 切换播放按钮状态的点击事件
 * 
 */
public final class PlayButtonListener implements View.OnClickListener {

	private MediaPlayerActivity activity;

	public PlayButtonListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 切换播放按钮状态
	 */
	@Override
	public final void onClick(View v) {
		// The icon shows the action the next click will perform.
		if (MediaPlayerActivity.getPlayer(activity).isPlaying()) {
			MediaPlayerActivity.getPlayButton(activity).setImageResource(
					R.drawable.play);
			MediaPlayerActivity.getPlayer(activity).pause();
		} else {
			MediaPlayerActivity.getPlayButton(activity).setImageResource(
					R.drawable.pause);
			MediaPlayerActivity.getPlayer(activity).start();
		}
	}

}
