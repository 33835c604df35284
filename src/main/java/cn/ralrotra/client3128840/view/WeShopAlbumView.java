/*
 * One album screen of the picker. init must be called after construction: it inflates the layout,
 * builds two animations, puts AlbumThumbAdapter on the album grid and AlbumAdapter on the picks
 * strip, wires the open, cancel and confirm buttons, and sets the counter from the picks. The
 * picks list is shared with the caller and its last entry is not a picture, so counting and
 * matching leave it out. syncSelection copies the picks onto the album's flags, and loadAlbum
 * reads a bucket's pictures again. The activity's result listener is pointed at this view.
 */
package cn.ralrotra.client3128840.view;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.AlbumActivityResultListener;
import unnamed.AlbumAdapter;
import unnamed.AlbumCancelClickListener;
import unnamed.AlbumConfirmClickListener;
import unnamed.AlbumItem;
import unnamed.SelectedPic;
import unnamed.AlbumOpenClickListener;
import unnamed.AlbumThumbAdapter;
import unnamed.LoadingDialog;

/**
 * One album of the photo picker (screen 200007): the camera tile and the album's pictures to
 * check, the picks strip and the "n/9" counter. The picks list ends with the caller's add tile.
 */
public class WeShopAlbumView extends LinearLayout {
	private BaseActivity activity;
	private Handler uiHandler = new Handler();
	private Dialog progressDialog;
	private ArrayList selectedPics;
	private int selectedCount;
	private TextView countText;
	private View counterLayout;
	private BaseAdapter albumAdapter;
	private BaseAdapter thumbAdapter;
	private AlbumItem album;
	private String cameraPath;
	private Animation shakeAnimation;
	private Animation selectAnimation;

	public WeShopAlbumView(Context context) {
		super(context);
	}

	public void init(BaseActivity activity, AlbumItem album, ArrayList picks) {
		this.activity = activity;
		this.album = album;
		selectedPics = picks;
		progressDialog = LoadingDialog.create(activity);
		inflate(activity, R.layout.weshop_album, this);
		countText = findViewById(R.id.album_count);
		counterLayout = findViewById(R.id.album_counter);
		// The shake moves 12 px right and back, and CycleInterpolator(4) repeats that four times
		// within the 500 ms.
		shakeAnimation = new TranslateAnimation(0, 12, 0, 0);
		shakeAnimation.setInterpolator(new CycleInterpolator(4));
		shakeAnimation.setDuration(500);
		// Grows from half size to full size about the view's own centre in 200 ms.
		selectAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		selectAnimation.setDuration(200);
		thumbAdapter = new AlbumThumbAdapter(this);
		albumAdapter = new AlbumAdapter(this);
		((GridView) findViewById(R.id.album_grid)).setAdapter(thumbAdapter);
		((GridView) findViewById(R.id.album_picks)).setAdapter(albumAdapter);
		// The buttons' listeners hold this view and reach its state through the static accessors
		// below.
		findViewById(R.id.album_open).setOnClickListener(new AlbumOpenClickListener(this));
		findViewById(R.id.album_cancel).setOnClickListener(new AlbumCancelClickListener(this));
		findViewById(R.id.album_confirm).setOnClickListener(new AlbumConfirmClickListener(this));
		// The trailing add tile is not counted: three pictures plus the tile give size 4, so the
		// counter reads "3/9".
		setSelectedCount(this, picks.size() - 1);
		countText.setText(selectedCount + "/9");
		// Runs after the adapters are set, because it ends by notifying the thumb adapter.
		syncSelection(this, album, picks);
		activity.resultListener = new AlbumActivityResultListener(this);
		activity.setPageTitle(album.name, null);
	}

	public static BaseActivity getActivity(WeShopAlbumView v) {
		return v.activity;
	}

	public static Handler getUiHandler(WeShopAlbumView v) {
		return v.uiHandler;
	}

	public static Dialog getProgressDialog(WeShopAlbumView v) {
		return v.progressDialog;
	}

	public static ArrayList getSelectedPics(WeShopAlbumView v) {
		return v.selectedPics;
	}

	public static void setSelectedCount(WeShopAlbumView v, int count) {
		v.selectedCount = count;
	}

	public static TextView getCountText(WeShopAlbumView v) {
		return v.countText;
	}

	public static View getCounterLayout(WeShopAlbumView v) {
		return v.counterLayout;
	}

	public static BaseAdapter getAlbumAdapter(WeShopAlbumView v) {
		return v.albumAdapter;
	}

	public static BaseAdapter getThumbAdapter(WeShopAlbumView v) {
		return v.thumbAdapter;
	}

	public static AlbumItem getAlbum(WeShopAlbumView v) {
		return v.album;
	}

	public static void setAlbum(WeShopAlbumView v, AlbumItem album) {
		v.album = album;
	}

	public static String getAlbumKey(WeShopAlbumView v) {
		return v.album.key;
	}

	/** The album's pictures from the media store, newest first. */
	public static AlbumItem loadAlbum(WeShopAlbumView v, String key) {
		// The new album keeps the current album's name whatever key is passed, and all its flags
		// start unchecked.
		AlbumItem album = new AlbumItem(key, v.album.name);
		Cursor cursor = v.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.BUCKET_ID + "=?", new String[] { key }, MediaStore.Images.Media.DATE_ADDED + " DESC");
		while (cursor.moveToNext()) {
			album.imageIds.add(Integer.valueOf(cursor.getInt(0)));
			album.selectedFlags.add(Boolean.valueOf(false));
		}
		cursor.close();
		return album;
	}

	/** Checks the album's pictures that are among the picks, and redraws the grid. */
	public static void syncSelection(WeShopAlbumView v, AlbumItem album, ArrayList picks) {
		// Starts at index 1, so entry 0 keeps its flag. Every other entry is set from scratch, so
		// a picture no longer among the picks is cleared.
		for (int i = 1; i < album.imageIds.size(); i++) {
			boolean picked = false;
			// Stops one short of the end to skip the add tile. A pick's id is a string, so the
			// album's integer id is turned into one to compare: id 42 matches "42". The |= keeps a
			// match once found.
			for (int j = 0; j < picks.size() - 1; j++)
				picked |= ((SelectedPic) picks.get(j)).imageId.equals("" + album.imageIds.get(i));
			album.selectedFlags.set(i, Boolean.valueOf(picked));
		}
		v.thumbAdapter.notifyDataSetChanged();
	}

	public static String getCameraPath(WeShopAlbumView v) {
		return v.cameraPath;
	}

	public static void setCameraPath(WeShopAlbumView v, String path) {
		v.cameraPath = path;
	}

	/** The whole stream, read in chunks of up to size bytes. */
	public static byte[] readStream(WeShopAlbumView v, InputStream in, int size) throws IOException {
		// Reads until read returns -1, appending only the n bytes each call filled, then closes
		// the input stream.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[size];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	public static Animation getShakeAnimation(WeShopAlbumView v) {
		return v.shakeAnimation;
	}

	public static Animation getSelectAnimation(WeShopAlbumView v) {
		return v.selectAnimation;
	}
}
