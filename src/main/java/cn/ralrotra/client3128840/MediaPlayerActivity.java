/*
 * Plays the "MediaURL" stream in a MediaPlayer drawn on a SurfaceView. onCreate wires the play
 * button, seek bar and close button to listeners, then prepares the player asynchronously;
 * PlayerPreparedListener takes over once it is ready. The listeners reach the player, views,
 * handler and single-thread scheduler through the static getters. The surface callbacks attach and
 * detach the display, and onDestroy stops the scheduler before releasing the player.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.MediaCloseClickListener;
import unnamed.MediaSeekBarListener;
import unnamed.PlayButtonListener;
import unnamed.PlayerPreparedListener;

/**
 * Plays the media file of the extra "MediaURL", with a play/pause button, a seek bar and the time.
 */
public class MediaPlayerActivity extends Activity implements SurfaceHolder.Callback {
	private Handler handler = new Handler();
	private MediaPlayer player;
	private TextView timeView;
	private SeekBar seekBar;
	private View loadingView;
	private TextView titleView;
	private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private ImageView playButton;

	public static Handler getHandler(MediaPlayerActivity m) {
		return m.handler;
	}

	public static MediaPlayer getPlayer(MediaPlayerActivity m) {
		return m.player;
	}

	public static TextView getTimeView(MediaPlayerActivity m) {
		return m.timeView;
	}

	public static SeekBar getSeekBar(MediaPlayerActivity m) {
		return m.seekBar;
	}

	public static View getLoadingView(MediaPlayerActivity m) {
		return m.loadingView;
	}

	public static TextView getTitleView(MediaPlayerActivity m) {
		return m.titleView;
	}

	public static ScheduledExecutorService getScheduler(MediaPlayerActivity m) {
		return m.scheduler;
	}

	public static ImageView getPlayButton(MediaPlayerActivity m) {
		return m.playButton;
	}

	/** Milliseconds as minutes and seconds: 65000 gives "01:05". */
	public static String formatTime(int ms) {
		// Minutes are not wrapped into hours, so 3725000 ms gives "62:05"; part seconds are
		// dropped, so 1999 ms gives "00:01".
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_player_web);
		timeView = (TextView) findViewById(R.id.media_time);
		seekBar = (SeekBar) findViewById(R.id.media_seek);
		loadingView = findViewById(R.id.media_loading);
		titleView = (TextView) findViewById(R.id.media_title);
		playButton = (ImageView) findViewById(R.id.media_play);
		playButton.setOnClickListener(new PlayButtonListener(this));
		seekBar.setOnSeekBarChangeListener(new MediaSeekBarListener(this));
		findViewById(R.id.media_close).setOnClickListener(new MediaCloseClickListener(this));
		((SurfaceView) findViewById(R.id.media_surface)).getHolder().addCallback(this);
		player = new MediaPlayer();
		player.setOnPreparedListener(new PlayerPreparedListener(this));
		try {
			player.setDataSource(getIntent().getStringExtra("MediaURL"));
			// prepareAsync returns at once, and the prepared listener runs when the stream is
			// ready. A bad URL or a state error shows a toast and leaves the player unprepared.
			player.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.page_open_failed) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player only has somewhere to draw once the surface exists.
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detached when the surface goes, so the player keeps no dead surface.
		player.setDisplay(null);
	}

	@Override
	protected void onDestroy() {
		// The scheduler is stopped first, so no timed task touches the player after it is
		// released.
		scheduler.shutdownNow();
		player.release();
		super.onDestroy();
	}
}
