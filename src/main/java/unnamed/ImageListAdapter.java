/*
 * Backs the image viewer's toolbar list: each ActionItem becomes a row whose icon, label and click
 * listener depend on its actionType. Rows are inflated once and reused, with a ListItemHolder in
 * the view tag holding the icon and label views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.ImageViewerActivity;
import cn.ralrotra.client3128840.R;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseAdapter {

	/**
	 * Read by ImageOpenClickListener to start an image load for this viewer.
	 */
	final ImageViewerActivity activity;
	/**
	 * Used to inflate rows, and by HomeClickListener to start the main activity.
	 */
	Context context;
	private ArrayList items;
	private LayoutInflater inflater;

	public ImageListAdapter(ImageViewerActivity activity, Context context,
			ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		View view;

		// A recycled view is reused only when its tag is a ListItemHolder. A null view, a missing
		// tag or another tag type gets a freshly inflated row.
		if ((convertView == null)
				|| ((convertView != null) && (convertView.getTag() == null))
				|| ((convertView != null) && (convertView.getTag() != null) && !(convertView
						.getTag() instanceof ListItemHolder))) {
			holder = new ListItemHolder(this);
			view = inflater.inflate(R.layout.layout_imageviewer_toolbar_item, null);
			holder.icon = (ImageView) view
					.findViewById(R.id.imageviewer_toolbar_item_icon);
			holder.label = (TextView) view
					.findViewById(R.id.imageviewer_toolbar_item_title);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListItemHolder) view.getTag();
		}

		ActionItem action = (ActionItem) items.get(position);

		// Type 100 makes a home row and 105 an open row. Any other type leaves the row's icon,
		// label and listener as they were.
		switch (action.actionType) {
		case 100:
			holder.icon.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.imageviewer_toolbar_item_homeicon));
			holder.label.setText(activity.getResources().getString(
					R.string.imageviewer_toolbar_title_home));

			view.setOnClickListener(new HomeClickListener(this));

			break;
		case 105:
			holder.icon.setBackgroundDrawable(activity.getResources()
					.getDrawable(
							R.drawable.imageviewer_toolbar_item_openicon));
			holder.label.setText(activity.getResources().getString(
					R.string.imageviewer_toolbar_title_open));

			view.setOnClickListener(new ImageOpenClickListener(this));

			break;
		}

		return view;
	}
}
