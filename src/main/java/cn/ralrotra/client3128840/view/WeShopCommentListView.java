/*
 * A shop's comment list. The constructor builds the self button, the list and an input bar, points
 * the activity's result listener here and starts the first load. Each load shows the progress
 * dialog and runs CommentListLoadTask on a new thread. The task and the other helpers read and
 * write the filter flag, counts, comments and reply ids through the static accessors, and notify
 * the adapter over the shared comments list. Sending runs CommentSendTask on its own thread, and a
 * return with result 222 refreshes through CommentListRefreshRunnable.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.CommentListLoadTask;
import unnamed.CommentListRefreshRunnable;
import unnamed.CommentListResultListener;
import unnamed.CommentSendTask;
import unnamed.DialogUtil;
import unnamed.ShopCommentAdapter;

/**
 * A shop's comments (204, "&ShopID=..&RecID=.." in the item's parameters): all of them or only the
 * user's own (the self button switches), the input that sends a new one, and the picture button that
 * opens the evaluation screen (208) in comment mode for the shop. Result 222 reloads.
 */
public class WeShopCommentListView extends LinearLayout {
	private BaseActivity activity;
	private ActionItem actionItem;
	/**
	 * The item's parameter string, kept as given and handed on to the evaluation screen.
	 */
	private String baseParams;
	private Handler uiHandler = new Handler();
	private ProgressDialog progressDialog;
	private ImageView selfButton;
	private EditText commentInput;
	private ArrayList comments = new ArrayList();
	private ShopCommentAdapter adapter;
	/**
	 * One instance for the view's whole life; helpers update its flag in place.
	 */
	private PagingState pagingState = new PagingState();
	// Each load flips it, so the first load lists all comments.
	private boolean selfOnly = true;
	/**
	 * Counts of the user's own comments and of all comments, set by the load helpers.
	 */
	private int selfCount;
	private int totalCount;
	/**
	 * Reply targets, written and read by helpers through the accessors below.
	 */
	private long replyUserId;
	private long replyCommentId;

	/** Whether all of the shop's comments are the user's own. */
	public static final class PagingState {
		public boolean allOwn;
	}

	public WeShopCommentListView(BaseActivity act, ActionItem item) {
		super(act);
		setOrientation(VERTICAL);
		activity = act;
		actionItem = item;
		baseParams = item.actionParam;
		selfButton = new ImageView(act);
		selfButton.setImageResource(R.drawable.bt_self_coemment_on);
		selfButton.setContentDescription(act.getString(R.string.shop_own_comments));
		// Each tap loads again, and the load flips the filter.
		selfButton.setOnClickListener(v -> load());
		addView(selfButton, new LayoutParams(-2, -2));
		ListView list = new ListView(act);
		// The adapter and the helpers share this comments list, so changes to it show once the
		// adapter is notified.
		adapter = new ShopCommentAdapter(this, comments);
		list.setAdapter(adapter);
		addView(list, new LayoutParams(-1, 0, 1));
		LinearLayout bar = new LinearLayout(act);
		commentInput = new EditText(act);
		commentInput.setHint(R.string.goods_comment_hint);
		commentInput.setBackgroundResource(R.drawable.weshop_bar_comment);
		bar.addView(commentInput, new LayoutParams(0, -2, 1));
		Button send = new Button(act);
		send.setText(R.string.goods_send);
		// Every tap starts a new sending thread.
		send.setOnClickListener(v -> new Thread(new CommentSendTask(this)).start());
		bar.addView(send);
		ImageView pictures = new ImageView(act);
		pictures.setImageResource(R.drawable.eval_add_photo);
		pictures.setOnClickListener(v -> {
			// The evaluation screen gets this list's own parameters, so it opens for the same
			// shop.
			ActionItem evaluation = new ActionItem();
			evaluation.actionId = 208;
			evaluation.commentMode = true;
			evaluation.actionParam = baseParams;
			DialogUtil.handleAction(act, evaluation, null);
		});
		bar.addView(pictures);
		addView(bar);
		progressDialog = new ProgressDialog(act);
		// Replaces the activity's result listener so that returning results reach this view.
		act.resultListener = new CommentListResultListener(this);
		load();
	}

	/** Lists the other filter: the load task flips between all and own comments. */
	private void load() {
		progressDialog.show();
		new Thread(new CommentListLoadTask(this)).start();
	}

	public static ActionItem getAction(WeShopCommentListView v) {
		return v.actionItem;
	}

	public static String getBaseParams(WeShopCommentListView v) {
		return v.baseParams;
	}

	public static BaseActivity getActivity(WeShopCommentListView v) {
		return v.activity;
	}

	public static boolean isSelfOnly(WeShopCommentListView v) {
		return v.selfOnly;
	}

	public static void setSelfOnly(WeShopCommentListView v, boolean value) {
		v.selfOnly = value;
	}

	public static int getSelfCount(WeShopCommentListView v) {
		return v.selfCount;
	}

	public static void setSelfCount(WeShopCommentListView v, int count) {
		v.selfCount = count;
	}

	public static int getTotalCount(WeShopCommentListView v) {
		return v.totalCount;
	}

	public static void setTotalCount(WeShopCommentListView v, int count) {
		v.totalCount = count;
	}

	public static PagingState getPagingState(WeShopCommentListView v) {
		return v.pagingState;
	}

	public static ArrayList getComments(WeShopCommentListView v) {
		return v.comments;
	}

	public static BaseAdapter getAdapter(WeShopCommentListView v) {
		return v.adapter;
	}

	public static Handler getUiHandler(WeShopCommentListView v) {
		return v.uiHandler;
	}

	public static Dialog getProgressDialog(WeShopCommentListView v) {
		return v.progressDialog;
	}

	public static ImageView getSelfButton(WeShopCommentListView v) {
		return v.selfButton;
	}

	/** Back with result 222 (a comment was made elsewhere): the list is loaded again. */
	public static void onDetailReturned(WeShopCommentListView v) {
		// The dialog is shown here, on the UI thread, before the worker starts.
		v.progressDialog.show();
		new Thread(new CommentListRefreshRunnable(v)).start();
	}

	/** On a worker thread: loads the list again with the filter it has now. */
	public static void refreshList(WeShopCommentListView v) {
		// This flip cancels the one the load task makes, so the filter stays the same. When own
		// comments are showing, selfOnly is true; it becomes false here and the task flips it back
		// to true.
		v.selfOnly = !v.selfOnly;
		// Runs the task directly on the current worker thread instead of starting another.
		new CommentListLoadTask(v).run();
	}

	/** This list offers no reply, so no text marks one. */
	public static String getReplyPrefix(WeShopCommentListView v) {
		return null;
	}

	public static EditText getCommentInput(WeShopCommentListView v) {
		return v.commentInput;
	}

	public static long getReplyUserId(WeShopCommentListView v) {
		return v.replyUserId;
	}

	public static void setReplyUserId(WeShopCommentListView v, long id) {
		v.replyUserId = id;
	}

	public static long getReplyCommentId(WeShopCommentListView v) {
		return v.replyCommentId;
	}

	public static void setReplyCommentId(WeShopCommentListView v, long id) {
		v.replyCommentId = id;
	}

	public static InputMethodManager getInputManager(WeShopCommentListView v) {
		// Looked up from the activity on each call.
		return (InputMethodManager) v.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void showError(WeShopCommentListView v, BaseActivity act, String message) {
		// A notice dialog whose OK button only closes it.
		new AlertDialog.Builder(act).setTitle(R.string.notice).setMessage(message).setPositiveButton(R.string.ok, null).show();
	}
}
