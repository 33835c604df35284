/*
 * Groups every external image in the media store into albums by bucket, ordered by each album's
 * newest image, and lists them through AlbumCoverAdapter. init must follow construction: it
 * queries, builds the rows, adds the list and sets the title. The picks it is given stay readable
 * through getSelectedPics.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.AlbumCoverAdapter;
import unnamed.AlbumItem;

/**
 * The photo picker's album list (screen 200007): one row per media store bucket, newest first.
 * The caller's picks ("SelectedPics") are carried into the album a row opens.
 */
public class WeShopAlbumCoverView extends LinearLayout {
	private ArrayList selectedPics;

	public WeShopAlbumCoverView(Context context) {
		super(context);
	}

	public void init(BaseActivity activity, ArrayList picks) {
		selectedPics = picks;
		ArrayList albums = new ArrayList();
		HashMap byKey = new HashMap();
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the album list empty.
		while (cursor != null && cursor.moveToNext()) {
			// Column 1 is the bucket id. The first image seen for a bucket creates its album, and
			// rows come newest first, so albums appear in order of their newest picture.
			AlbumItem album = (AlbumItem) byKey.get(cursor.getString(1));
			if (album == null) {
				album = new AlbumItem(cursor.getString(1), cursor.getString(2));
				byKey.put(album.key, album);
				albums.add(album);
			}
			// Image ids and flags are parallel lists, and every image starts unchecked.
			album.imageIds.add(Integer.valueOf(cursor.getInt(0)));
			album.selectedFlags.add(Boolean.valueOf(false));
		}
		if (cursor != null)
			cursor.close();
		ListView list = new ListView(activity);
		list.setAdapter(new AlbumCoverAdapter(this, albums, activity));
		addView(list, new LayoutParams(-1, -1));
		activity.setPageTitle(activity.getString(R.string.album_list_title), null);
	}

	public static ArrayList getSelectedPics(WeShopAlbumCoverView v) {
		return v.selectedPics;
	}
}
