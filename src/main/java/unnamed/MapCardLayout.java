/*
 * Inflates the map card layout. It registers the image, title, telephone, address, distance and
 * container views with the activity through static setters, and then starts loading.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.MapCardActivity;
import cn.ralrotra.client3128840.R;

public final class MapCardLayout extends LinearLayout {
	public MapCardLayout(MapCardActivity activity, Context context) {
		super(context);
		inflate(context, R.layout.map_card_around, this);
		MapCardActivity.setImageView(activity, (ImageView) findViewById(R.id.mapcard_left));
		MapCardActivity.setTitleView(activity, (TextView) findViewById(R.id.mapcard_title));
		MapCardActivity.setTelView(activity, (TextView) findViewById(R.id.mapcard_tel));
		MapCardActivity.setAddressView(activity, (TextView) findViewById(R.id.mapcard_by));
		MapCardActivity.setDistanceView(activity, (TextView) findViewById(R.id.mapcard_km));
		MapCardActivity.setCardLayout(activity, (RelativeLayout) findViewById(R.id.mapcard_layout));
		// MapCardRunnable reads these views back through the matching getters, so all six are
		// registered before loading begins.
		MapCardActivity.startLoading(activity);
	}
}
