/*
 * Shows one post and its forwards and comments, either as native views or, when the item has a
 * sourceId, as an HTML page in a WebView. The constructor builds every native view first. It then
 * either swaps them all for the WebView and starts the HTML load, or fetches the post on a thread
 * and hands the answer to DetailPageRunnable on the UI thread. DetailPageRunnable,
 * WeiboMoreLoadTask, HtmlLoadingRunnable and the activity callbacks reach the fields through the
 * static getters and setters. handler is the one route from worker threads back to the views.
 * progressDialog is shown before each load and dismissed when it ends or fails.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ContentShowInfo;
import unnamed.DensityUtil;
import unnamed.DetailCommentAdapter;
import unnamed.DetailPageRunnable;
import unnamed.DetailResponse;
import unnamed.DialogUtil;
import unnamed.HtmlLoadingRunnable;
import unnamed.LoadResult;
import unnamed.LoadingDialog;
import unnamed.TextSegment;
import unnamed.WeiboDetailRefreshCallback;
import unnamed.WeiboDetailUpdateCallback;
import unnamed.WeiboMoreLoadTask;

/**
 * A post (221, "WeiboID=N" in the item's parameters): its writer, text and picture or the post it
 * forwards, the lists of its forwards and comments under two tabs, and the comment, forward and
 * share buttons. An item with a link in its sourceId shows the server's HTML page of the post instead.
 */
public class WeiboDetailPageView extends LinearLayout {
	private BaseActivity activity;
	/**
	 * Taken from the activity at construction and read by the loading tasks through getActionItem
	 * and getRequestItem.
	 */
	private ActionItem actionItem;
	private Handler handler = new Handler();
	private Dialog progressDialog;
	private ImageView avatarView;
	private TextView nameView;
	private TextView contentView;
	private ImageView pictureView;
	private TextView timeView;
	private LinearLayout forwardedLayout;
	private TextView forwardedNameView;
	private TextView forwardedContentView;
	private ImageView forwardedPictureView;
	private TextView forwardedForwardCountView;
	private TextView forwardedCommentCountView;
	private TextView forwardTabView;
	private TextView commentTabView;
	private ListView listView;
	private Button commentButton;
	private Button forwardButton;
	private Button shareButton;
	// 1: the forwards are listed, 2: the comments.
	private byte currentTab = 1;
	/**
	 * Separate adapters for the two tabs, so switching tabs can swap lists without rebuilding
	 * rows.
	 */
	private DetailCommentAdapter commentAdapter;
	private DetailCommentAdapter forwardAdapter;
	private String nextPage;
	/**
	 * One instance serves every page load; loading marks whether a load is in progress.
	 */
	private Runnable loadMoreTask = new WeiboMoreLoadTask(this);
	private boolean loading;
	/**
	 * Set elsewhere through setPageData and read by showContent when it shows a page.
	 */
	private ContentShowInfo pageData;
	private WebView webView;
	/**
	 * One Runnable, started on a new thread by each reloadPage call.
	 */
	private Runnable htmlLoadTask = new HtmlLoadingRunnable(this);

	public WeiboDetailPageView(BaseActivity act) {
		super(act);
		activity = act;
		actionItem = act.actionItem;
		setOrientation(VERTICAL);
		progressDialog = LoadingDialog.create(act);
		ScrollView scroll = new ScrollView(act);
		LinearLayout page = new LinearLayout(act);
		page.setOrientation(VERTICAL);
		int pad = DensityUtil.dipToPx(act, 8);
		page.setPadding(pad, pad, pad, pad);
		scroll.addView(page);
		// Height 0 with weight 1 keeps the scroll area above the button bar added at the end.
		addView(scroll, new LayoutParams(-1, 0, 1));
		LinearLayout top = new LinearLayout(act);
		avatarView = new ImageView(act);
		top.addView(avatarView, new LayoutParams(DensityUtil.dipToPx(act, 48), DensityUtil.dipToPx(act, 48)));
		nameView = new TextView(act);
		nameView.setPadding(pad, 0, pad, 0);
		top.addView(nameView, new LayoutParams(0, -2, 1));
		timeView = new TextView(act);
		top.addView(timeView);
		page.addView(top);
		contentView = new TextView(act);
		page.addView(contentView);
		pictureView = new ImageView(act);
		page.addView(pictureView, new LayoutParams(DensityUtil.dipToPx(act, 150), DensityUtil.dipToPx(act, 150)));
		forwardedLayout = new LinearLayout(act);
		forwardedLayout.setOrientation(VERTICAL);
		forwardedLayout.setBackgroundColor(0xFFF2F2F2);
		forwardedLayout.setPadding(pad, pad, pad, pad);
		forwardedNameView = new TextView(act);
		forwardedLayout.addView(forwardedNameView);
		forwardedContentView = new TextView(act);
		forwardedLayout.addView(forwardedContentView);
		forwardedPictureView = new ImageView(act);
		forwardedLayout.addView(forwardedPictureView, new LayoutParams(DensityUtil.dipToPx(act, 150), DensityUtil.dipToPx(act, 150)));
		LinearLayout counts = new LinearLayout(act);
		forwardedForwardCountView = new TextView(act);
		counts.addView(forwardedForwardCountView, new LayoutParams(0, -2, 1));
		forwardedCommentCountView = new TextView(act);
		counts.addView(forwardedCommentCountView, new LayoutParams(0, -2, 1));
		forwardedLayout.addView(counts);
		// Hidden until a post that forwards another fills it.
		forwardedLayout.setVisibility(GONE);
		page.addView(forwardedLayout);
		LinearLayout tabs = new LinearLayout(act);
		forwardTabView = new TextView(act);
		forwardTabView.setPadding(0, pad, 0, pad);
		tabs.addView(forwardTabView, new LayoutParams(0, -2, 1));
		commentTabView = new TextView(act);
		commentTabView.setPadding(0, pad, 0, pad);
		tabs.addView(commentTabView, new LayoutParams(0, -2, 1));
		page.addView(tabs);
		listView = new ListView(act);
		// The list sits inside the ScrollView, so it shows all its rows only after
		// setListViewHeightBasedOnChildren sets its height.
		page.addView(listView);
		LinearLayout buttons = new LinearLayout(act);
		commentButton = new Button(act);
		commentButton.setText(R.string.social_comment);
		buttons.addView(commentButton, new LayoutParams(0, -2, 1));
		forwardButton = new Button(act);
		forwardButton.setText(R.string.social_forward);
		buttons.addView(forwardButton, new LayoutParams(0, -2, 1));
		shareButton = new Button(act);
		shareButton.setText(R.string.social_share);
		buttons.addView(shareButton, new LayoutParams(0, -2, 1));
		addView(buttons);
		// Any sourceId other than the empty string switches to the web page. The native views
		// built above are thrown away, and no detail request is made.
		if (!actionItem.sourceId.equals("")) {
			removeAllViews();
			webView = new WebView(act);
			addView(webView, new LayoutParams(-1, -1));
			// Registered on the activity so it can trigger a refresh and reload of this page
			// later.
			act.refreshCallback = new WeiboDetailRefreshCallback(this);
			act.reloadCallback = new WeiboDetailUpdateCallback(this);
			// The return below means the HTML path never starts the native detail thread.
			reloadPage(this, act);
			return;
		}
		// Shown before the thread starts and dismissed on every outcome of the request.
		progressDialog.show();
		new Thread(() -> {
			try {
				// actionParam carries the post's parameters to the request.
				DetailResponse detail = ApiClient.getWeiboDetail(activity, actionItem.actionParam);
				handler.post(() -> {
					progressDialog.dismiss();
					// The views are filled on the UI thread, inside the posted Runnable.
					if (detail.status.success)
						new DetailPageRunnable(this, detail, activity).run();
					else
						DialogUtil.showErrorDialog(activity, detail.status.message, detail.status);
				});
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(progressDialog::dismiss);
				DialogUtil.showErrorDialog(activity, activity.getString(R.string.error_wrong_server_data), null);
			}
		}).start();
	}

	/** Sizes a list inside the scrolling page to show all its rows. */
	public void setListViewHeightBasedOnChildren(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Without an adapter there are no rows, and the height is left unchanged.
		if (adapter == null)
			return;
		int height = 0;
		// Rows are measured at most as wide as the screen and with unlimited height, so each
		// reports its full wrapped height.
		int widthSpec = MeasureSpec.makeMeasureSpec(activity.screenWidth, MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row view is made for each measure (null convertView), so measuring changes
			// none of the list's own rows.
			View row = adapter.getView(i, null, list);
			row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give 300
		// + 2 × 2 = 304. An empty adapter gives 0 + max(0, -1) × divider = 0.
		params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		list.setLayoutParams(params);
	}

	/** Shows the segments as one text; a segment with an action opens it when tapped. */
	public static void showTextSegments(WeiboDetailPageView v, ArrayList<TextSegment> segments, TextView view) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (TextSegment segment : segments) {
			// start is taken before the append, so the span covers exactly this segment's text.
			int start = text.length();
			text.append(segment.text);
			if (segment.action != null) {
				// EXCLUSIVE_EXCLUSIVE keeps text appended after this segment out of the span.
				text.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						DialogUtil.handleAction(v.activity, segment.action, null);
					}
				}, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Set only when some segment has an action; without one the view keeps whatever
				// movement method it had.
				view.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		view.setText(text);
	}

	public static BaseActivity getActivity(WeiboDetailPageView v) {
		return v.activity;
	}

	public static ActionItem getActionItem(WeiboDetailPageView v) {
		return v.actionItem;
	}

	public static Handler getHandler(WeiboDetailPageView v) {
		return v.handler;
	}

	public static Dialog getProgressDialog(WeiboDetailPageView v) {
		return v.progressDialog;
	}

	public static ImageView getAvatarView(WeiboDetailPageView v) {
		return v.avatarView;
	}

	public static TextView getNameView(WeiboDetailPageView v) {
		return v.nameView;
	}

	public static TextView getContentTextView(WeiboDetailPageView v) {
		return v.contentView;
	}

	public static ImageView getPictureView(WeiboDetailPageView v) {
		return v.pictureView;
	}

	public static TextView getTimeView(WeiboDetailPageView v) {
		return v.timeView;
	}

	public static View getForwardedLayout(WeiboDetailPageView v) {
		return v.forwardedLayout;
	}

	public static TextView getForwardedNameView(WeiboDetailPageView v) {
		return v.forwardedNameView;
	}

	public static TextView getForwardedContentView(WeiboDetailPageView v) {
		return v.forwardedContentView;
	}

	public static ImageView getForwardedPictureView(WeiboDetailPageView v) {
		return v.forwardedPictureView;
	}

	public static TextView getForwardedForwardCountView(WeiboDetailPageView v) {
		return v.forwardedForwardCountView;
	}

	public static TextView getForwardedCommentCountView(WeiboDetailPageView v) {
		return v.forwardedCommentCountView;
	}

	public static TextView getForwardTabView(WeiboDetailPageView v) {
		return v.forwardTabView;
	}

	public static TextView getCommentTabView(WeiboDetailPageView v) {
		return v.commentTabView;
	}

	public static ListView getListView(WeiboDetailPageView v) {
		return v.listView;
	}

	public static View getCommentButton(WeiboDetailPageView v) {
		return v.commentButton;
	}

	public static View getForwardButton(WeiboDetailPageView v) {
		return v.forwardButton;
	}

	public static View getShareButton(WeiboDetailPageView v) {
		return v.shareButton;
	}

	public static byte getCurrentTab(WeiboDetailPageView v) {
		return v.currentTab;
	}

	public static void setCurrentTab(WeiboDetailPageView v, byte tab) {
		v.currentTab = tab;
	}

	public static DetailCommentAdapter getCommentAdapter(WeiboDetailPageView v) {
		return v.commentAdapter;
	}

	public static void setCommentAdapter(WeiboDetailPageView v, DetailCommentAdapter adapter) {
		v.commentAdapter = adapter;
	}

	public static DetailCommentAdapter getForwardAdapter(WeiboDetailPageView v) {
		return v.forwardAdapter;
	}

	public static void setForwardAdapter(WeiboDetailPageView v, DetailCommentAdapter adapter) {
		v.forwardAdapter = adapter;
	}

	/** The parameters of the next page of the listed tab; null at its last page. */
	public static String getNextPage(WeiboDetailPageView v) {
		return v.nextPage;
	}

	public static void setNextPage(WeiboDetailPageView v, String page) {
		v.nextPage = page;
	}

	public static Runnable getLoadMoreTask(WeiboDetailPageView v) {
		return v.loadMoreTask;
	}

	public static ActionItem getRequestItem(WeiboDetailPageView v) {
		return v.actionItem;
	}

	public static boolean isLoading(WeiboDetailPageView v) {
		return v.loading;
	}

	public static void setLoading(WeiboDetailPageView v, boolean loading) {
		v.loading = loading;
	}

	public static ContentShowInfo getPageData(WeiboDetailPageView v) {
		return v.pageData;
	}

	public static void setPageData(WeiboDetailPageView v, ContentShowInfo info) {
		v.pageData = info;
	}

	/** Called from the loading thread: shows the page's HTML on the UI thread. */
	public static void showContent(WeiboDetailPageView v, BaseActivity act, String html) {
		// pageData is read at call time, so a later setPageData does not change what this post
		// shows.
		ContentShowInfo info = v.pageData;
		v.handler.post(() -> {
			// Relative links in the HTML resolve against the server's base URL from AppConfig.
			v.webView.loadDataWithBaseURL(AppConfig.getBaseUrl(act, ""), html, "text/html", "utf-8", null);
			act.showContentInfo(info);
		});
	}

	/** Loads the HTML page again from the server. */
	public static void reloadPage(WeiboDetailPageView v, BaseActivity act) {
		v.progressDialog.show();
		// A new thread each time, running the same shared htmlLoadTask.
		new Thread(v.htmlLoadTask).start();
	}

	/** Offers a failed answer's choices: its actions and, unless left out, loading again. */
	public void handleLoadFailure(BaseActivity act, LoadResult result) {
		// Cleared first, so another load may start after the dialog.
		loading = false;
		progressDialog.dismiss();
		new AlertDialog.Builder(act).setIcon(R.drawable.alert_icon).setTitle(result.message).setItems(result.getChoices(act), (dialog, which) -> {
			// The choices are expected to list the actions first, then the reload entry. With 2
			// actions, indexes 0 and 1 run those actions, index 2 reloads unless reloadDisabled,
			// and any other index does nothing.
			if (which < result.actions.size())
				DialogUtil.handleAction(act, (ActionItem) result.actions.get(which), null);
			else if (which == result.actions.size() && !result.reloadDisabled)
				reloadPage(this, act);
		}).show();
	}
}
