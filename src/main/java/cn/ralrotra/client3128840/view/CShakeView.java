/*
 * Builds a screen with a hint text and a hidden item panel, and listens to the accelerometer
 * through the inner ShakeListener. When any axis passes the threshold, shaken starts a
 * ShakeLoadTask thread unless one is already running. The task fetches an item and posts a
 * ShowTask, which fills the panel on the UI thread and makes it visible. The loading flag ties
 * these steps together: shaken sets it, and show or the failed task clears it. The listener
 * becomes the activity's refresh callback, and a CShakeStopper built on this view becomes its
 * shakeStopper.
 */
package cn.ralrotra.client3128840.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.CShakeStopper;
import unnamed.DialogUtil;
import unnamed.ErrorDialogRunnable;
import unnamed.ItemData;
import unnamed.ItemListResult;
import unnamed.RefreshCallback;
import unnamed.ShakeViewHolder;

/**
 * Shake (screen 8): a shake of the phone loads an item picked at random from the list the item names
 * and shows it; a tap on it runs its first action.
 */
public class CShakeView extends LinearLayout {
	// Acceleration on any axis, in m/s², that counts as a shake.
	private static final float SHAKE_THRESHOLD = 15.0F;

	private BaseActivity activity;
	private ActionItem actionItem;
	/**
	 * The item on screen; null until the first shake succeeds, and read by helpers through
	 * getItemData.
	 */
	private ItemData itemData;
	/**
	 * Stays null when the device has no accelerometer.
	 */
	private ShakeListener shakeListener;
	private Handler handler = new Handler();
	private LinearLayout itemView;
	private ImageView imageView;
	private TextView titleView;
	private TextView descView;
	/**
	 * True from a shake until its load ends; it keeps loads from overlapping.
	 */
	private boolean loading;

	public CShakeView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		actionItem = item;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		TextView hint = new TextView(activity);
		hint.setText(R.string.shake_hint);
		hint.setPadding(0, 24, 0, 24);
		addView(hint);
		itemView = new LinearLayout(activity);
		itemView.setOrientation(VERTICAL);
		itemView.setGravity(Gravity.CENTER_HORIZONTAL);
		itemView.setVisibility(GONE);
		imageView = new ImageView(activity);
		// A square half the screen width on each side, e.g. 360px on a 720px-wide screen; show
		// asks for the picture at that same size.
		itemView.addView(imageView, new LayoutParams(activity.screenWidth / 2, activity.screenWidth / 2));
		titleView = new TextView(activity);
		titleView.setTextSize(18);
		itemView.addView(titleView);
		descView = new TextView(activity);
		itemView.addView(descView);
		addView(itemView);
		new ShakeViewHolder(this).bind(itemView);

		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer the constructor stops here and posts an error dialog instead;
		// no listener, refresh callback or shakeStopper is set.
		if (sensor == null) {
			handler.post(new ErrorDialogRunnable(this));
			return;
		}
		shakeListener = new ShakeListener(sensors, sensor);
		// The sensor is registered only when the activity calls onRefresh on this callback, not in
		// the constructor.
		activity.refreshCallback = shakeListener;
		activity.shakeStopper = new CShakeStopper(this);
	}

	public static Activity getActivity(CShakeView v) {
		return v.activity;
	}

	public static ItemData getItemData(CShakeView v) {
		return v.itemData;
	}

	public static ShakeListener getShakeListener(CShakeView v) {
		return v.shakeListener;
	}

	/** Loads an item at random, unless a load runs. */
	void shaken() {
		if (loading)
			return;
		// Set on the UI thread before the thread starts, so a sensor event that arrives in the
		// meantime returns above.
		loading = true;
		new Thread(new ShakeLoadTask()).start();
	}

	void show(ItemData item) {
		loading = false;
		itemData = item;
		titleView.setText(Html.fromHtml(item.title));
		descView.setText(Html.fromHtml(item.description));
		int size = activity.screenWidth / 2;
		activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, item.imageUrl, size, size), imageView, activity.defaultImage, size, size, null, 0);
		itemView.setVisibility(VISIBLE);
	}

	final class ShakeLoadTask implements Runnable {
		@Override
		public void run() {
			try {
				final ItemListResult result = ApiClient.fetchShakeItem(activity, actionItem.actionParam);
				if (result.result.success && result.items.size() > 0) {
					// Only the first item of the answer is shown.
					handler.post(new ShowTask((ItemData) result.items.get(0)));
					return;
				}
				DialogUtil.showErrorDialog(activity, result.result.message, result.result);
			} catch (Exception e) {
				DialogUtil.showErrorDialog(activity, e.getMessage(), null);
			}
			// Cleared here only on failure; on success show clears it once the item is on screen,
			// so no new load starts in between.
			loading = false;
		}
	}

	final class ShowTask implements Runnable {
		private ItemData item;

		ShowTask(ItemData item) {
			this.item = item;
		}

		@Override
		public void run() {
			show(item);
		}
	}

	/** Listens to the accelerometer while the screen is in front. */
	public final class ShakeListener implements SensorEventListener, RefreshCallback {
		private SensorManager sensors;
		private Sensor sensor;

		ShakeListener(SensorManager sensors, Sensor sensor) {
			this.sensors = sensors;
			this.sensor = sensor;
		}

		@Override
		public void onRefresh() {
			// Registers at the UI rate, which delivers events often enough to catch a shake.
			sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}

		public void stop() {
			// Unregisters this listener from every sensor it was registered for.
			sensors.unregisterListener(this);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Checks x, y and z. At rest, gravity gives about 9.8 m/s² on one axis, which is under
			// the 15 threshold, so only a sharper movement triggers a load.
			for (int i = 0; i < 3; i++)
				if (Math.abs(event.values[i]) > SHAKE_THRESHOLD) {
					shaken();
					return;
				}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
