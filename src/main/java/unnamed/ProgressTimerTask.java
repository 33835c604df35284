/*
 * Runs on the activity's scheduler each second and posts a ProgressUpdateRunnable to the
 * activity's handler, so view updates happen on that handler's thread.
 */
package unnamed;

import cn.ralrotra.client3128840.MediaPlayerActivity;

/**
 * 进度定时器 每秒调度Runnable线程
 * @see ProgressUpdateRunnable
 * 
 */
final class ProgressTimerTask implements Runnable {

	final PlayerPreparedListener listener;

	ProgressTimerTask(PlayerPreparedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		MediaPlayerActivity.getHandler(listener.activity).post(
				new ProgressUpdateRunnable(this));
	}
}
