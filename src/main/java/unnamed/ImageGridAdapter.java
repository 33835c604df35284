/*
 * Grid adapter over the view's image list that builds or reuses MyGridImageView cells sized from
 * the view's column width. Each image is loaded through the activity's image loader. The list is
 * the view's own list taken at construction; ListUpdateTask reassigns it and calls
 * notifyDataSetChanged when later pages arrive. Tapping a cell goes to ImageSubListClickListener
 * with that cell's data.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.component.MyGridImageView;
import cn.ralrotra.client3128840.view.CListGridImgTxtView;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
	private BaseActivity activity;
	/**
	 * Package-visible so ListUpdateTask can point the adapter at the view's current list.
	 */
	ArrayList images;
	final CListGridImgTxtView view;

	ImageGridAdapter(CListGridImgTxtView view, BaseActivity activity) {
		this.view = view;
		this.images = CListGridImgTxtView.getImages(view);
		this.activity = activity;
	}

	public final int getCount() {
		return this.images.size();
	}

	public final Object getItem(int position) {
		return this.images.get(position);
	}

	public final long getItemId(int position) {
		// Ids are positions, so an entry's id shifts when earlier entries are removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		MyGridImageView imageView = null;

		ImageData data = null;
		// A null entry returns null when there is no view to recycle, else the recycled view as it is.
		if (convertView == null) {
			data = (ImageData) this.images.get(position);

			if (data == null) {
				return imageView;
			}

			imageView = new MyGridImageView(this.activity, true);
			// New cells are 30 px taller than wide; a column width of 200 gives a 200 by 230 cell.
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					CListGridImgTxtView.getColumnWidth(view),
					CListGridImgTxtView.getColumnWidth(view) + 30));

			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			imageView = (MyGridImageView) convertView;
		}
		// Read again because the recycled path skipped the read above.
		data = (ImageData) this.images.get(position);
		if (data == null)
			return imageView;
		// The image is requested for the column width, with 0 for the height argument.
		this.activity.imageLoader.display(
				this.activity,
				ApiClient.getImageUrl(this.activity,
						data.imageUrl, CListGridImgTxtView.getColumnWidth(view)),
				imageView,
				this.activity.defaultImage,
				CListGridImgTxtView.getColumnWidth(view),
				0,
				null,
				0);

		imageView.setClickable(true);		
		// A new listener on every bind, so a recycled cell opens the data at its current position.
		imageView.setOnClickListener(new ImageSubListClickListener(this, data));
		return imageView;
	}

}
