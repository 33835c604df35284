/*
 * Feeds the album view's selected-picture list to a list widget, with one cell per entry except
 * the last. A cell shows its picture's image when the entry's type is 1. Tapping a cell hands its
 * position to AlbumItemDeleteListener, which removes that entry and refreshes this adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAlbumView;

public final class AlbumAdapter extends BaseAdapter {
    final WeShopAlbumView albumView;

    public AlbumAdapter(WeShopAlbumView w) {
        this.albumView = w;
    }

    @Override
    public final Object getItem(int position) {
        return WeShopAlbumView.getSelectedPics(this.albumView).get(position);
    }

    @Override
    public final int getCount() {
        // One fewer than the list size, so the final entry never gets a cell: a list of 4 entries
        // shows 3 cells.
        return WeShopAlbumView.getSelectedPics(this.albumView).size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectedPic item = (SelectedPic) WeShopAlbumView.getSelectedPics(this.albumView).get(position);
        if (item != null) {
            ImageView imageView;
            // A recycled cell carries its ImageView as the tag, which is set on inflation below,
            // so only fresh cells pay for inflate and findViewById.
            if (convertView != null && convertView.getTag() != null) {
                imageView = (ImageView) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(WeShopAlbumView.getActivity(this.albumView)).inflate(R.layout.album_pick_cell, null);
                imageView = convertView.findViewById(R.id.row_image);
                convertView.setTag(imageView);
            }

            if (item.type == 1) {
                WeShopAlbumView.getActivity(this.albumView).imageLoader.display(WeShopAlbumView
                        .getActivity(this.albumView), "" + item.imageId, imageView, null, 0, 0, null, 5);
            }

            // The listener keeps the position from this bind. After a removal the delete listener
            // refreshes the adapter, so every cell is rebound with its new position.
            View.OnClickListener deleteListener = new AlbumItemDeleteListener(this, position);
            convertView.setOnClickListener(deleteListener);
        }

        return convertView;
    }
}
