/*
 * Builds the album viewer's layout: it loads the picture list from the Intent into AlbumActivity,
 * then adds a full-size Gallery backed by AlbumGalleryAdapter.
 */
package unnamed;

import android.content.Context;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.AlbumActivity;

/**
 * The album viewer: a gallery over the "piclist" pictures, its position ("2/5") in the title bar.
 * With "isExtends" the pictures are stretched to the screen.
 */
public final class AlbumLayout extends RelativeLayout {
	public AlbumLayout(AlbumActivity activity, Context context) {
		super(context);
		// Opaque black behind the pictures.
		setBackgroundColor(0xFF000000);
		// Must come before the adapter is attached, since the adapter's count reads these items.
		AlbumActivity.setItems(activity, activity.getIntent().getStringArrayExtra("piclist"));
		// The selection listener writes the position into this title view.
		AlbumActivity.setTitleView(activity, activity.titleText);
		Gallery gallery = AlbumActivity.setGallery(activity, new Gallery(context));
		gallery.setAdapter(AlbumActivity.setAdapter(activity, new AlbumGalleryAdapter(activity, activity.getIntent().getBooleanExtra("isExtends", false))));
		gallery.setOnItemSelectedListener(new AlbumPageSelectedListener(activity));
		addView(gallery, new LayoutParams(-1, -1));
	}
}
