/*
 * A horizontal row that setImageResource fills with one CENTER_CROP ImageView per URL, each loaded
 * through the activity's imageLoader at a fixed square size.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.ApiClient;
import unnamed.DensityUtil;

/**
 * A row of small pictures (a comment's images); hidden when there are none.
 */
public class LayoutImageView extends LinearLayout {
	public LayoutImageView(Context context) {
		super(context);
	}

	public LayoutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the pictures of the given URLs as 60 dp squares. */
	public void setImageResource(BaseActivity activity, ArrayList images) {
		// Old pictures are removed first, so each call replaces the row instead of appending to
		// it.
		removeAllViews();
		// An empty list hides the row and still reaches the loop, which then adds nothing; only
		// null returns early.
		setVisibility(images == null || images.isEmpty() ? GONE : VISIBLE);
		if (images == null)
			return;
		// At a density of 2 this is 120 px.
		int size = DensityUtil.dipToPx(activity, 60);
		for (int i = 0; i < images.size(); i++) {
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The right padding of a tenth of the size spaces the pictures. It lies inside the
			// square, so at 120 px the picture area is 108 px wide.
			image.setPadding(0, 0, size / 10, 0);
			addView(image, new LayoutParams(size, size));
			// The same size is passed to getImageUrl and as the loader's target width and height.
			activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, (String) images.get(i), size), image, null, size, size, null, 0);
		}
	}
}
