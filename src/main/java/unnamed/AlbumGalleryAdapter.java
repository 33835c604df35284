/*
 * Serves the pictures named in AlbumActivity's items to a Gallery, one ImageView per position,
 * loaded through the activity's imageLoader.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.ralrotra.client3128840.AlbumActivity;

/**
 * The album viewer's gallery cells: one screen-sized picture each.
 */
public final class AlbumGalleryAdapter extends BaseAdapter {
	private AlbumActivity activity;
	private boolean stretch;

	public AlbumGalleryAdapter(AlbumActivity activity, boolean stretch) {
		this.activity = activity;
		this.stretch = stretch;
	}

	@Override
	public int getCount() {
		// Reads the items on every call, so they must be set before the gallery asks for a count.
		return AlbumActivity.getItems(activity).length;
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.getItems(activity)[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; only its size, scaling and picture are set again.
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(activity);
		image.setLayoutParams(new Gallery.LayoutParams(-1, -1));
		// FIT_XY fills the cell and may distort the picture; FIT_CENTER keeps the aspect ratio.
		image.setScaleType(stretch ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
		// Asks the server for a square of screenWidth on each side; e.g. 720 appends w=720&h=720
		// to the picture URL.
		activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, AlbumActivity.getItems(activity)[position], activity.screenWidth), image,
				activity.defaultImage, activity.screenWidth, activity.screenWidth, null, 0);
		return image;
	}
}
