/*
 * Builds the order-evaluation form from a layout and wires the text counter, the add-picture tile,
 * the submit button and the activity's result listener to helper classes. Each helper gets this
 * view and reaches its state only through the static accessors, which take the view as an
 * argument. selectedPics and uploadedPics are the lists those helpers share: selectedPics starts
 * as the lone add tile and can be replaced wholesale by setSelectedPics. The constructor also
 * reads the media store once, gathering the distinct album bucket ids into coverInfos.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.EvalPhotoAdapter;
import unnamed.EvaluationAddPicClickListener;
import unnamed.EvaluationDialogDismissListener;
import unnamed.EvaluationPicResultHandler;
import unnamed.EvaluationSubmitClickListener;
import unnamed.EvaluationWordCounter;
import unnamed.SelectedPic;

/**
 * The evaluation of an order (screen 208, the order's parameters in the item's actionParam): the
 * text with a counter of what is left of 140, pictures from the picker (200007) that upload as
 * they come, and submit. The picker gets the device's first picture album (its bucket id) as
 * "CoverInfo".
 */
public class WeShopEvaluationView extends RelativeLayout {
	private BaseActivity activity;
	private Handler handler = new Handler();
	private EditText inputView;
	private TextView wordCountView;
	private View emptyView;
	private GridView picGrid;
	private View footerView;
	private EvalPhotoAdapter photoAdapter;
	private ArrayList uploadedPics = new ArrayList();
	private ArrayList coverInfos = new ArrayList();
	/**
	 * This initializer runs before the constructor body, while the other fields are still unset;
	 * getDefaultPics reads nothing from the view, so that does no harm.
	 */
	private ArrayList<SelectedPic> selectedPics = getDefaultPics(this);

	public WeShopEvaluationView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.weshop_evaluation, this);
		inputView = (EditText) findViewById(R.id.eval_input);
		wordCountView = (TextView) findViewById(R.id.eval_word_count);
		emptyView = findViewById(R.id.eval_add_pic);
		picGrid = (GridView) findViewById(R.id.layer_grid);
		footerView = findViewById(R.id.eval_footer);
		EvaluationWordCounter counter = new EvaluationWordCounter(this);
		inputView.addTextChangedListener(counter);
		// The listener only fires on later edits, so one manual call fills the counter view for
		// the starting text.
		counter.afterTextChanged(inputView.getText());
		emptyView.setOnClickListener(new EvaluationAddPicClickListener(this));
		findViewById(R.id.eval_submit).setOnClickListener(new EvaluationSubmitClickListener(this, activity.actionItem));
		// Replaces any result listener the activity held, so results delivered to the activity
		// reach this view's handler from now on.
		activity.resultListener = new EvaluationPicResultHandler(this);
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_ID }, null, null, null);
		// A null cursor or an empty store ends the loop at once and leaves the list empty;
		// otherwise contains keeps each bucket id once, in order of first appearance, so rows A,
		// B, A give [A, B].
		for (boolean more = cursor != null && cursor.moveToFirst(); more; more = cursor.moveToNext())
			if (!coverInfos.contains(cursor.getString(0)))
				coverInfos.add(cursor.getString(0));
		if (cursor != null)
			cursor.close();
	}

	public static BaseActivity getActivity(WeShopEvaluationView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopEvaluationView v) {
		return v.handler;
	}

	public static InputMethodManager getInputManager(WeShopEvaluationView v) {
		return (InputMethodManager) v.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static EditText getInputView(WeShopEvaluationView v) {
		return v.inputView;
	}

	public static TextView getWordCountView(WeShopEvaluationView v) {
		return v.wordCountView;
	}

	/** Something to send: some text, or an uploaded picture. */
	public static boolean isReady(WeShopEvaluationView v) {
		// The text is compared with "" exactly, so a single space counts as text and makes this
		// true even with no uploads.
		return !v.inputView.getText().toString().equals("") || v.uploadedPics.size() > 0;
	}

	public static ArrayList getUploadedPics(WeShopEvaluationView v) {
		return v.uploadedPics;
	}

	public static String getExtraParams(WeShopEvaluationView v) {
		return v.activity.actionItem.actionParam;
	}

	public static List getCoverInfos(WeShopEvaluationView v) {
		return v.coverInfos;
	}

	public static ArrayList<SelectedPic> getSelectedPics(WeShopEvaluationView v) {
		return v.selectedPics;
	}

	/**
	 * Swaps the reference itself, so anyone still holding the old list no longer sees the view's
	 * current pictures.
	 */
	public static void setSelectedPics(WeShopEvaluationView v, ArrayList pics) {
		v.selectedPics = pics;
	}

	/** No pictures: only the add tile. */
	public static ArrayList getDefaultPics(WeShopEvaluationView v) {
		ArrayList<SelectedPic> pics = new ArrayList<SelectedPic>();
		SelectedPic addTile = new SelectedPic();
		addTile.type = 3;
		pics.add(addTile);
		return pics;
	}

	public static View getEmptyView(WeShopEvaluationView v) {
		return v.emptyView;
	}

	public static GridView getPicGrid(WeShopEvaluationView v) {
		return v.picGrid;
	}

	public static View getFooterView(WeShopEvaluationView v) {
		return v.footerView;
	}

	public static EvalPhotoAdapter getPhotoAdapter(WeShopEvaluationView v) {
		return v.photoAdapter;
	}

	public static void setPhotoAdapter(WeShopEvaluationView v, EvalPhotoAdapter adapter) {
		v.photoAdapter = adapter;
	}

	/** The file of a picture of the media store, by its id. */
	public static String getImagePath(WeShopEvaluationView v, String imageId) {
		// The id is appended as a path segment to the external images URI, and the first row's
		// DATA column is returned as the path.
		Cursor cursor = v.activity.getContentResolver().query(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	public static void showHint(WeShopEvaluationView v, BaseActivity activity, String message) {
		// The OK button hands this view to EvaluationDialogDismissListener, so dismissing the hint
		// can act on the form.
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new EvaluationDialogDismissListener(v)).show();
	}
}
