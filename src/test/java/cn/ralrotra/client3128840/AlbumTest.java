/*
 * Drives the photo picker and the picture viewer through Robolectric. The picker test registers
 * Media as the device's media store under the "media" authority and fills it through picture. It
 * then opens BaseActivity with an ActionItem and a list of earlier picks, reads the album list,
 * grid and counter through WeShopAlbumView's static accessors, and feeds camera results back
 * through the activity's shadow. The viewer test opens AlbumActivity with three picture paths,
 * plays raw touch events into its container through touch, and steps the main looper by hand.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.ralrotra.client3128840.view.WeShopAlbumView;
import unnamed.ActionItem;
import unnamed.SelectedPic;

/** The photo picker (200007) and the album viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	/** The device's media store: its pictures, each in the bucket its row names. */
	public static class Media extends ContentProvider {
		/**
		 * In-memory database made in onCreate, so each new provider starts with no rows and row
		 * ids counting from 1.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// The bucket columns have defaults, so a row inserted without them still belongs to a
			// bucket.
			db.execSQL("create table images(_id integer primary key, bucket_id text default 'cam', bucket_display_name text default 'Camera',"
					+ " _display_name text, mime_type text, date_added integer, date_modified integer, is_pending integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, grouping and having are ignored: every query reads the one images table
			// with the caller's columns, filter and order.
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Answers with the new row id appended to the caller's uri; update and openFile read
			// that id back from the uri.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Only the row id in the uri picks the row; the selection and its args are ignored.
			return db.update("images", values, "_id=" + ContentUris.parseId(uri), null);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is deleted and the count is always 0.
			return 0;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			// Any provider call succeeds with an empty bundle.
			return new android.os.Bundle();
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// A row's bytes live in the cache directory under the uri's last segment, the row id,
			// so a picture written through the resolver for row 4 can be decoded from cacheDir/4.
			return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
		}
	}

	/**
	 * Resolver bound to Media by the picker test; picture needs it set first.
	 */
	private android.content.ContentResolver media;

	/**
	 * Adds a row to the given bucket with the given date_added and returns its id. In a fresh
	 * store the ids run 1, 2, 3 in call order, which the asserts below rely on.
	 */
	private long picture(String bucket, String name, int added) {
		ContentValues values = new ContentValues();
		values.put("bucket_id", bucket);
		values.put("bucket_display_name", name);
		values.put("date_added", added);
		return ContentUris.parseId(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
	}

	@Test
	public void picksPicturesAndAPhotoUpToNineAndReturnsThem() throws Exception {
		media = Robolectric.setupContentProvider(Media.class, "media").getContext().getContentResolver();
		// older gets id 1 and newer id 2, both in "Holiday"; the third row goes to "Home", giving
		// two albums.
		long older = picture("b1", "Holiday", 1), newer = picture("b1", "Holiday", 2);
		picture("b2", "Home", 0);
		// As the evaluation opens it: seven picks made before, and its add tile last.
		ArrayList<SelectedPic> picks = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			SelectedPic pick = new SelectedPic();
			// Ids from 900 up never collide with the store's row ids.
			pick.imageId = "" + (900 + i);
			pick.type = i < 7 ? 1 : 3;
			picks.add(pick);
		}
		ActionItem item = new ActionItem();
		item.actionId = 200007;
		Intent intent = new Intent().putExtra("ActionItem", item).putParcelableArrayListExtra("SelectedPics", picks);
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
		ListView albums = (ListView) ((ViewGroup) a.container.getChildAt(0)).getChildAt(0);
		assertEquals(2, albums.getAdapter().getCount());
		View row = albums.getAdapter().getView(0, null, albums);
		// The album title is the bucket name followed by its picture count.
		assertEquals("Holiday(2)", ((TextView) row.findViewById(R.id.album_cover_title)).getText().toString());
		row.performClick();

		WeShopAlbumView v = (WeShopAlbumView) a.container.getChildAt(0);
		assertEquals("Holiday", a.titleText.getText().toString());
		// The type 3 entry is not counted, leaving seven of nine.
		assertEquals("7/9", WeShopAlbumView.getCountText(v).getText().toString());
		GridView grid = (GridView) v.findViewById(R.id.album_grid);
		// Grid position 0 is the camera tile, so position 1 is the newest picture, newer with
		// date_added 2.
		cell(grid, 1).performClick();
		assertEquals("8/9", WeShopAlbumView.getCountText(v).getText().toString());
		// The new pick goes to the front of the selected list.
		assertEquals("" + newer, ((SelectedPic) WeShopAlbumView.getSelectedPics(v).get(0)).imageId);
		// The checked cell, scrolled off and reused for the camera tile, shows no check.
		View reused = grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid);
		assertEquals(View.GONE, reused.findViewById(R.id.album_thumb_check).getVisibility());

		// The camera tile: the photo the camera writes is stored in the media store and picked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is reported mounted just before this tap so that the camera tile starts
		// the capture.
		cell(grid, 0).performClick();
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// A camera that leaves no photo file: the toast says so and the loading dialog closes.
		new File(WeShopAlbumView.getCameraPath(v)).delete();
		// The result intent carries no data; the photo is read from the file at getCameraPath, so
		// with that file gone the count stays 8/9.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
		// The result is handled through the main looper, so it is idled before the asserts.
		ShadowLooper.idleMainLooper();
		assertFalse(WeShopAlbumView.getProgressDialog(v).isShowing());
		assertEquals("8/9", WeShopAlbumView.getCountText(v).getText().toString());
		// A 40 by 30 JPEG written to the camera path plays the camera's output.
		try (FileOutputStream out = new FileOutputStream(WeShopAlbumView.getCameraPath(v))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
		ShadowLooper.idleMainLooper();
		assertEquals("9/9", WeShopAlbumView.getCountText(v).getText().toString());
		// Ten entries: seven earlier picks, the grid pick, the photo and the type 3 entry, which
		// the counter leaves out.
		assertEquals(10, WeShopAlbumView.getSelectedPics(v).size());
		// The photo is inserted as media row 4, after the three rows from picture, and its pick
		// goes first.
		assertEquals("4", ((SelectedPic) WeShopAlbumView.getSelectedPics(v).get(0)).imageId);
		// A small photo is stored at its full size.
		assertEquals(40, android.graphics.BitmapFactory.decodeFile(new File(a.getCacheDir(), "4").getPath()).getWidth());

		// A tenth pick is refused: the counter shakes.
		cell(grid, 2).performClick();
		// A refused pick leaves an animation on the counter layout.
		assertNotNull(WeShopAlbumView.getCounterLayout(v).getAnimation());
		assertFalse((Boolean) WeShopAlbumView.getAlbum(v).selectedFlags.get(2));
		// Position 2 still holds older, so the refused tap reached the intended picture.
		assertEquals("" + older, "" + WeShopAlbumView.getAlbum(v).imageIds.get(2));

		v.findViewById(R.id.album_confirm).performClick();
		// Confirming returns result code 50000 with the picks and finishes the activity.
		assertEquals(50000, shadowOf(a).getResultCode());
		ArrayList<SelectedPic> back = shadowOf(a).getResultIntent().getParcelableArrayListExtra("SelectedPics");
		assertEquals(10, back.size());
		// The type 3 entry stays last in what comes back.
		assertEquals(3, back.get(9).type);
		assertTrue(a.isFinishing());
	}

	/**
	 * Each grid view is a ViewGroup; the test clicks its first child.
	 */
	private static View cell(GridView grid, int position) {
		return ((ViewGroup) grid.getAdapter().getView(position, null, grid)).getChildAt(0);
	}

	/**
	 * Sends one event at x with y fixed at 300, the down time now and the event time later
	 * milliseconds after, so a drag's speed comes from these offsets.
	 */
	private static void touch(AlbumActivity a, int action, float x, long later) {
		long t = SystemClock.uptimeMillis();
		a.container.dispatchTouchEvent(MotionEvent.obtain(t, t + later, action, x, 300, 0));
	}

	@Test
	public void viewerSwipesThroughPicturesAndShowsThePosition() {
		startWithLogin("tok-alice");
		Intent intent = new Intent().putExtra("isExtends", true).putExtra("piclist", new String[] { "/img/goods.png", "/img/item.png", "/img/banner.png" });
		AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("1/3", a.titleText.getText().toString());
		// A slow drag of more than half a picture: the gallery settles on the next one.
		touch(a, MotionEvent.ACTION_DOWN, 300, 0);
		// Moving from x 300 to 130 over 300 ms drags 170 pixels leftward.
		touch(a, MotionEvent.ACTION_MOVE, 130, 300);
		touch(a, MotionEvent.ACTION_UP, 130, 600);
		// The gallery steps its scroll by posting itself; each step gets its frame of time.
		for (int i = 0; i < 500 && !a.titleText.getText().toString().equals("2/3"); i++) {
			SystemClock.sleep(16);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("2/3", a.titleText.getText().toString());
		assertFalse(a.isFinishing());
		// A tap closes the viewer.
		touch(a, MotionEvent.ACTION_DOWN, 160, 0);
		// Down and up at one x within 100 ms make a tap rather than a drag.
		touch(a, MotionEvent.ACTION_UP, 160, 100);
		assertTrue(a.isFinishing());
	}
}
