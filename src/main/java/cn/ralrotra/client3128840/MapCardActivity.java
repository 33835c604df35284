/*
 * Shows one map item, read from the "mapitem" extra, as a card that MapCardLayout builds inside
 * the frame's container. The layout stores its views here through the static setters. startLoading
 * posts a MapCardRunnable to the UI thread, and that runnable reads the card and fills those views
 * through the getters.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.MapCardLayout;
import unnamed.MapCardRunnable;
import unnamed.MapItem;

/**
 * A map marker's card (screen 16): picture, name, address, distance and phone; a tap dials.
 */
public class MapCardActivity extends BaseActivity {
	private Handler handler = new Handler();
	private MapItem card;
	private ImageView imageView;
	private TextView titleView;
	private TextView telView;
	private TextView addressView;
	private TextView distanceView;
	private RelativeLayout cardLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		card = (MapItem) getIntent().getSerializableExtra("mapitem");
		container.addView(new MapCardLayout(this, this));
	}

	public static void startLoading(MapCardActivity a) {
		// Posting to the handler made with the activity keeps the view updates on the UI thread
		// even when this is called from another thread.
		a.handler.post(new MapCardRunnable(a));
	}

	public static MapItem getCard(MapCardActivity a) {
		return a.card;
	}

	public static int getImageWidth(MapCardActivity a) {
		// The picture is a square a quarter of the screen wide: 1080 px gives 270 × 270.
		return a.screenWidth / 4;
	}

	public static int getImageHeight(MapCardActivity a) {
		return a.screenWidth / 4;
	}

	public static void setImageView(MapCardActivity a, ImageView v) {
		a.imageView = v;
	}

	public static ImageView getImageView(MapCardActivity a) {
		return a.imageView;
	}

	public static void setTitleView(MapCardActivity a, TextView v) {
		a.titleView = v;
	}

	public static TextView getTitleView(MapCardActivity a) {
		return a.titleView;
	}

	public static void setTelView(MapCardActivity a, TextView v) {
		a.telView = v;
	}

	public static TextView getTelView(MapCardActivity a) {
		return a.telView;
	}

	public static void setAddressView(MapCardActivity a, TextView v) {
		a.addressView = v;
	}

	public static TextView getAddressView(MapCardActivity a) {
		return a.addressView;
	}

	public static void setDistanceView(MapCardActivity a, TextView v) {
		a.distanceView = v;
	}

	public static TextView getDistanceView(MapCardActivity a) {
		return a.distanceView;
	}

	public static void setCardLayout(MapCardActivity a, RelativeLayout v) {
		a.cardLayout = v;
	}

	public static RelativeLayout getCardLayout(MapCardActivity a) {
		return a.cardLayout;
	}
}
