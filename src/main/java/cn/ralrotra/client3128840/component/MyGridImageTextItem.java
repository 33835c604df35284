/*
 * Builds a vertical, centred cell in code: a square picture on top, then a 15sp title and a 12sp
 * description. The three views stay public so the caller can fill them. Only a pressable cell gets
 * the touch and focus listeners.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GridItemFocusListener;
import unnamed.GridItemTouchListener;

/**
 * A grid cell of a picture with a title and a line of text under it; a pressable one lights up while
 * pressed or focused.
 */
public class MyGridImageTextItem extends LinearLayout {
	public ImageView imageView;
	public TextView titleView;
	public TextView descView;

	public MyGridImageTextItem(Context context, int imageWidth, boolean pressable) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(4, 8, 4, 8);
		imageView = new ImageView(context);
		// Width and height are both imageWidth, so the picture slot is square whatever the image's
		// own shape.
		addView(imageView, new LayoutParams(imageWidth, imageWidth));
		titleView = new TextView(context);
		titleView.setTextSize(15);
		addView(titleView);
		descView = new TextView(context);
		descView.setTextSize(12);
		addView(descView);
		if (pressable) {
			setOnTouchListener(new GridItemTouchListener(this));
			setOnFocusChangeListener(new GridItemFocusListener(this));
		}
	}
}
