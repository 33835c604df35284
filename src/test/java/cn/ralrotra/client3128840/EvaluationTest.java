/*
 * Exercises order evaluation and disputes from an order's detail, which detail() opens through the
 * dispatcher from a started main screen, against the stub server. storedPhoto writes a real JPEG
 * into Robolectric's picture store so that an upload has bytes to read, while photo() builds a
 * pick that points nowhere. The evaluation tests hand the picker's result back by hand, then wait
 * on the view's uploaded list and on thread pools. A finished evaluation or dispute sets result
 * code 60235, and passing that result into the detail makes it reload its status.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.startWithLogin;
import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ralrotra.client3128840.view.WeShopCommentListView;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;
import stub.StubServer;
import unnamed.ActionItem;
import unnamed.CommentItem;
import unnamed.DialogUtil;
import unnamed.EvalPhotoAdapter;
import unnamed.SelectedPic;

/** Evaluating (208) and disputing (209) an order from its detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
	/**
	 * peek leaves the Intent queued until it exists, and the get then removes it so the next call
	 * waits for a later one.
	 */
	private static Intent next(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The order's detail, opened from the started main through the dispatcher, once loaded. */
	private static BaseActivity detail(int orderId) {
		startWithLogin("tok-alice");
		// main must be up, with its list loaded, before the dispatcher is called with it.
		main home = Robolectric.buildActivity(main.class).setup().get();
		waitFor(() -> ((ListView) home.findViewById(R.id.simple_list)).getAdapter() != null);
		ActionItem item = new ActionItem();
		item.actionId = 206;
		item.actionParam = "OrderID=" + orderId;
		DialogUtil.handleAction(home, item, null);
		BaseActivity detail = Robolectric.buildActivity(BaseActivity.class, next(home)).setup().get();
		// The detail counts as loaded once its list has an adapter, which comes with the answer.
		waitFor(() -> ((ListView) detail.findViewById(R.id.orders_detail_list)).getAdapter() != null);
		return detail;
	}

	/** A photo put in the device's picture store (album "camera"), as the picker hands it back. */
	private static SelectedPic storedPhoto(Activity a) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "mug.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.BUCKET_ID, "camera");
		// The insert gives a content Uri whose last path segment becomes the pick's imageId.
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = a.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		// The store gives a file path but no file, so the parent folder is made and a 64 by 64
		// JPEG is written there.
		File file = new File(cursor.getString(0));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo(uri.getLastPathSegment());
	}

	private static SelectedPic photo(String imageId) {
		SelectedPic photo = new SelectedPic();
		// Each pick is built with type 1 and only an image id.
		photo.type = 1;
		photo.imageId = imageId;
		return photo;
	}

	/** The thread pools (as their threads are named) that have a live thread. */
	private static Set<String> pools() {
		// Pool threads are named like pool-N-thread-M, and cutting at "-thread" keeps pool-N, so a
		// set taken before the uploads can be compared with one taken after.
		return Thread.getAllStackTraces().keySet().stream().map(Thread::getName).filter(n -> n.startsWith("pool-"))
				.map(n -> n.substring(0, n.indexOf("-thread"))).collect(Collectors.toSet());
	}

	@Test
	public void evaluationUploadsItsPicturesAndFinishesTheOrder() throws Exception {
		BaseActivity detail = detail(16);
		SelectedPic stored = storedPhoto(detail);
		((ViewGroup) detail.findViewById(R.id.orders_detail_actions)).getChildAt(1).performClick();
		Intent evaluate = next(detail);
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, evaluate).setup().get();
		WeShopEvaluationView v = (WeShopEvaluationView) a.container.getChildAt(0);
		// A submit before any text is refused with the eval_not_ready toast.
		a.findViewById(R.id.eval_submit).performClick();
		assertEquals(a.getString(R.string.eval_not_ready), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.eval_input)).setText("Nice mug");
		// Eight characters typed leave 132, which puts the limit at 140.
		assertEquals("132 characters left", text(a.container, R.id.eval_word_count));

		a.findViewById(R.id.eval_add_pic).performClick();
		Intent picker = next(a);
		// The picker is asked for the "camera" album, and the picks so far come in the
		// SelectedPics list.
		assertEquals(200007, ((ActionItem) picker.getSerializableExtra("ActionItem")).actionId);
		assertEquals("camera", picker.getSerializableExtra("CoverInfo"));
		ArrayList<SelectedPic> picks = picker.getParcelableArrayListExtra("SelectedPics");
		picks.add(0, photo("404"));
		// Both are put at the front, so the stored photo is tile 0 and the missing "404" photo is
		// tile 1.
		picks.add(0, stored);
		// The set is taken before the result starts any upload threads.
		Set<String> pools = pools();
		shadowOf(a).receiveResult(picker, 50000, new Intent().putParcelableArrayListExtra("SelectedPics", picks));
		EvalPhotoAdapter photos = WeShopEvaluationView.getPhotoAdapter(v);
		ViewGroup grid = WeShopEvaluationView.getPicGrid(v);
		// While uploading, a tile shows its progress and no delete mark.
		assertEquals("0%", text(photos.getView(0, null, grid), R.id.tv_upload_status));
		assertEquals(View.GONE, photos.getView(0, null, grid).findViewById(R.id.img_del_tag).getVisibility());
		// The photo that is not in the store fails, stays masked and may be deleted.
		waitFor(() -> !WeShopEvaluationView.getUploadedPics(v).isEmpty() && photos.getEvaluation(1).removable == 1);
		assertEquals(View.GONE, photos.getView(0, null, grid).findViewById(R.id.tv_upload_status).getVisibility());
		assertEquals(1, WeShopEvaluationView.getUploadedPics(v).size());
		// The uploads' threads end with them.
		waitFor(() -> pools.containsAll(pools()));
		// Deleting the failed tile leaves 2: the uploaded photo and the add tile.
		photos.getView(1, null, grid).findViewById(R.id.img_del_tag).performClick();
		assertEquals(2, photos.getCount());

		a.findViewById(R.id.eval_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals(60235, shadowOf(a).getResultCode());
		// The stub kept the text and the id list "1," of the one uploaded picture.
		assertEquals("{\"Text\":\"Nice mug\",\"PicIds\":\"1,\"}", StubServer.order(16).getJSONObject("evaluation").toString());
		// Handing the detail the evaluation's result makes it reload the order, which now reads
		// Finished.
		shadowOf(detail).receiveResult(evaluate, 60235, null);
		waitFor(() -> text(detail.container, R.id.orders_detail_status).endsWith("Finished"));
	}

	@Test
	public void shopCommentsOpenTheEvaluationInCommentModeAndListTheCommentWithItsPicture() throws Exception {
		startWithLogin("tok-alice");
		main home = Robolectric.buildActivity(main.class).setup().get();
		waitFor(() -> ((ListView) home.findViewById(R.id.simple_list)).getAdapter() != null);
		ActionItem item = new ActionItem();
		item.actionId = 204;
		// Action 204 opens the shop's comment list.
		item.actionParam = "&ShopID=2&RecID=0";
		DialogUtil.handleAction(home, item, null);
		BaseActivity shop = Robolectric.buildActivity(BaseActivity.class, next(home)).setup().get();
		WeShopCommentListView comments = (WeShopCommentListView) shop.container.getChildAt(0);
		SelectedPic stored = storedPhoto(shop);
		((ViewGroup) comments.getChildAt(2)).getChildAt(2).performClick();
		Intent evaluate = next(shop);
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class, evaluate).setup().get();
		((EditText) a.findViewById(R.id.eval_input)).setText("Well packed.");
		a.findViewById(R.id.eval_add_pic).performClick();
		Intent picker = next(a);
		ArrayList<SelectedPic> picks = picker.getParcelableArrayListExtra("SelectedPics");
		picks.add(0, stored);
		shadowOf(a).receiveResult(picker, 50000, new Intent().putParcelableArrayListExtra("SelectedPics", picks));
		waitFor(() -> WeShopEvaluationView.getUploadedPics((WeShopEvaluationView) a.container.getChildAt(0)).size() == 1);
		a.findViewById(R.id.eval_submit).performClick();
		waitFor(a::isFinishing);
		// The shop gets whatever result code the evaluation set, and then reloads its comments.
		shadowOf(shop).receiveResult(evaluate, shadowOf(a).getResultCode(), null);
		// The new comment comes first, with the path of its one uploaded picture.
		waitFor(() -> WeShopCommentListView.getAdapter(comments).getCount() == 2);
		CommentItem comment = (CommentItem) WeShopCommentListView.getAdapter(comments).getItem(0);
		assertEquals("Well packed.", comment.content);
		assertEquals("[/upload/1]", comment.images.toString());
	}

	@Test
	public void disputeIsStoredAndTheDetailReloads() throws Exception {
		BaseActivity detail = detail(19);
		((ViewGroup) detail.findViewById(R.id.orders_detail_actions)).getChildAt(1).performClick();
		Intent argue = next(detail);
		WeShopArgueActivity a = Robolectric.buildActivity(WeShopArgueActivity.class, argue).setup().get();
		((EditText) a.findViewById(R.id.argue_message)).setText("It never came.");
		// Without the server the dialog closes with the network error, and sending again works.
		StubServer.stop();
		a.findViewById(R.id.argue_submit).performClick();
		waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()) && !WeShopArgueActivity.getProgressDialog(a).isShowing());
		StubServer.start();
		a.findViewById(R.id.argue_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals(60235, shadowOf(a).getResultCode());
		assertEquals("It never came.", StubServer.order(19).getString("dispute"));
		// The detail reloads to "In dispute" and passes 60235 on as its own result.
		shadowOf(detail).receiveResult(argue, 60235, null);
		waitFor(() -> text(detail.container, R.id.orders_detail_status).endsWith("In dispute"));
		assertEquals(60235, shadowOf(detail).getResultCode());
	}

	@Test
	public void picksCarryOverToTheNextPickerVisit() throws Exception {
		BaseActivity detail = detail(16);
		SelectedPic stored = storedPhoto(detail);
		((ViewGroup) detail.findViewById(R.id.orders_detail_actions)).getChildAt(1).performClick();
		ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, next(detail)).setup();
		WeShopEvaluationView v = (WeShopEvaluationView) screen.get().container.getChildAt(0);
		screen.get().findViewById(R.id.eval_add_pic).performClick();
		Intent picker = next(screen.get());
		// A copy is taken so that adding to it leaves the picker Intent's own list unchanged.
		ArrayList<SelectedPic> picks = new ArrayList<>(picker.getParcelableArrayListExtra("SelectedPics"));
		picks.add(0, stored);
		// The result is delivered while the screen is paused and then resumed, as on a real return
		// from the picker.
		screen.pause();
		shadowOf(screen.get()).receiveResult(picker, 50000, new Intent().putParcelableArrayListExtra("SelectedPics", picks));
		screen.resume();
		waitFor(() -> WeShopEvaluationView.getUploadedPics(v).size() == 1);
		EvalPhotoAdapter photos = WeShopEvaluationView.getPhotoAdapter(v);
		// After one photo, tile 1 is the add tile, and its click opens the picker again.
		photos.getView(1, null, WeShopEvaluationView.getPicGrid(v)).findViewById(R.id.eval_add_tile_image).performClick();
		ArrayList<SelectedPic> again = next(screen.get()).getParcelableArrayListExtra("SelectedPics");
		// Id and size are joined into one string so that a failure shows both: the next picker
		// visit must list the stored photo first, with 2 picks in all.
		assertEquals(stored.imageId + " 2", again.get(0).imageId + " " + again.size());
	}
}
