/*
 * Removes one picture from the album view's selected list when its cell is tapped. For a type-1
 * entry it first clears the selection flag of every album image whose id, as a string, equals the
 * entry's imageId, and refreshes the thumbnail grid. Then it removes the entry, recomputes the
 * count and counter text, and refreshes the selected list.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopAlbumView;

final class AlbumItemDeleteListener implements View.OnClickListener {
    private AlbumAdapter adapter;
    private int position;

    AlbumItemDeleteListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View clicked) {
        SelectedPic item = (SelectedPic) WeShopAlbumView.getSelectedPics(this.adapter.albumView).get(this.position);
        if (item.type == 1) {
            // Uncheck the matching entry in the selection list
            for (int i = 0; i < WeShopAlbumView.getAlbum(this.adapter.albumView).imageIds.size(); i++) {
                String selectedId = "" + WeShopAlbumView.getAlbum(this.adapter.albumView).imageIds.get(i);
                if (selectedId.equals(((SelectedPic) WeShopAlbumView.getSelectedPics(this.adapter.albumView)
                        .get(this.position)).imageId)) {
                    WeShopAlbumView.getAlbum(this.adapter.albumView).selectedFlags.set(i, false);
                }
            }
            WeShopAlbumView.getThumbAdapter(this.adapter.albumView).notifyDataSetChanged();
        }

        WeShopAlbumView.getSelectedPics(this.adapter.albumView).remove(this.position);
        // getCount is read after the removal, so it already leaves out the trailing entry: 4
        // entries become 3, the count becomes 2 and the text reads "2/9".
        WeShopAlbumView.setSelectedCount(this.adapter.albumView, this.adapter.getCount());
        WeShopAlbumView.getCountText(this.adapter.albumView).setText(this.adapter.getCount() + "/9");
        WeShopAlbumView.getAlbumAdapter(this.adapter.albumView).notifyDataSetChanged();
    }
}
