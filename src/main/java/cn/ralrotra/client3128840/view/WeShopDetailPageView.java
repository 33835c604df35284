/*
 * Goods detail page. The constructor only inflates the layout and finds the views. setData must
 * follow before anything is tapped, since it stores the data and activity, creates the progress
 * dialog, fills the views and wires every listener. Network work runs on new threads (favourites,
 * comments, auto-scroll) and reports back through the handler, which was made with the view and so
 * runs on the UI thread. Listeners in other classes share state through the static accessors: the
 * spec indexes, skuId and unitPrice feed the price and the purchase, while offset, expanded and
 * animating drive the sliding spec panel.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.DetailGallery;
import cn.ralrotra.client3128840.component.MyBorderTextView;
import cn.ralrotra.client3128840.component.MyRange;
import unnamed.ActionItem;
import unnamed.AdapterLoadTask;
import unnamed.AddToCartClickListener;
import unnamed.ApiClient;
import unnamed.BuyNowClickListener;
import unnamed.CommentDeleteDismissListener;
import unnamed.CommentListAdapter;
import unnamed.DetailAlbumItemClickListener;
import unnamed.DetailAutoScrollRunnable;
import unnamed.DetailBuyersTabClickListener;
import unnamed.DetailCommentsTabClickListener;
import unnamed.DetailExpandClickListener;
import unnamed.DetailImageAdapter;
import unnamed.DetailInfoTabClickListener;
import unnamed.DialogUtil;
import unnamed.EvaluationResult;
import unnamed.FavoriteAddRunnable;
import unnamed.FavoriteRemoveRunnable;
import unnamed.GoodsGalleryAdapter;
import unnamed.GoodsShareClickListener;
import unnamed.LoadingDialog;
import unnamed.LoginCheckTask;
import unnamed.SpecChoiceClickListener;
import unnamed.SpecSelectClickListener;
import unnamed.SubmitClickListener;
import unnamed.WeShopDetailData;
import unnamed.WeShopDetailLoader;

/**
 * The goods detail page: picture carousel, title and price, a tab each for the description, the
 * comments and the buyers, and a spec panel that slides up above the bar with favourite, share,
 * add to cart and buy now.
 */
public class WeShopDetailPageView extends RelativeLayout implements View.OnClickListener {
	private BaseActivity activity;
	private WeShopDetailData data;
	private Handler handler = new Handler();
	private Dialog progressDialog;
	private DetailGallery gallery;
	private boolean reverse;
	private boolean autoScrollPaused;
	private TextView totalPriceText;
	private TextView stockText;
	private TextView cartCountText;
	private TextView favoriteText;
	private TextView emptyMessageView;
	private View specPanel;
	private View arrowView;
	private View listContainer;
	private View emptyView;
	private View sendButton;
	private View[] tabViews;
	private View[] tabPages;
	private MyBorderTextView[] firstSpecViews;
	private MyBorderTextView[] secondSpecViews;
	/**
	 * -1 means no spec is chosen yet. updateSecondSpecViews needs a first spec to be chosen.
	 */
	private int firstSpecIndex = -1;
	private int secondSpecIndex = -1;
	/**
	 * -1 until a sku is chosen.
	 */
	private long skuId = -1;
	/**
	 * Multiplied by the picker's count to give the total shown.
	 */
	private double unitPrice;
	private MyRange numberPicker;
	/** True while the spec panel is hidden. */
	private Boolean expanded = Boolean.TRUE;
	private boolean animating;
	/**
	 * Pixels the spec panel has been raised; at 0 it rests fully below its place.
	 */
	private int offset;
	private ListView listView;
	private CommentListAdapter adapter;
	private EditText commentInput;
	/**
	 * Text that marks a reply. Whether it appears in the input decides if the reply ids are sent.
	 */
	private String commentPrefix;
	private long replyUserId;
	private long replyToCommentId;
	private AdapterLoadTask infoTask;
	private LoginCheckTask loginTask;

	public WeShopDetailPageView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.weshop_detail_goods, this);
		gallery = findViewById(R.id.detail_gallery);
		totalPriceText = findViewById(R.id.detail_price);
		stockText = findViewById(R.id.detail_stock);
		cartCountText = findViewById(R.id.detail_cart_count);
		favoriteText = findViewById(R.id.detail_favorite);
		emptyMessageView = findViewById(R.id.detail_empty_text);
		specPanel = findViewById(R.id.detail_spec_panel);
		arrowView = findViewById(R.id.detail_arrow);
		listContainer = findViewById(R.id.detail_list_container);
		emptyView = findViewById(R.id.detail_empty);
		sendButton = findViewById(R.id.detail_comment_send);
		numberPicker = findViewById(R.id.detail_count);
		listView = findViewById(R.id.detail_comment_list);
		commentInput = findViewById(R.id.detail_comment_input);
		// Tabs and pages pair by index, which setTab relies on. The third page is the buyers grid,
		// which setData casts to GridView.
		tabViews = new View[] { findViewById(R.id.detail_tab_info), findViewById(R.id.detail_tab_comments), findViewById(R.id.detail_tab_buyers) };
		tabPages = new View[] { findViewById(R.id.detail_description), findViewById(R.id.detail_comments_page), findViewById(R.id.detail_buyers) };
	}

	public void setData(BaseActivity activity, ActionItem actionItem, WeShopDetailData data) {
		this.activity = activity;
		this.data = data;
		// The dialog is made here because it needs the activity. Sending a comment shows it, so
		// setData must come before any send.
		progressDialog = LoadingDialog.create(activity);
		WeShopDetailData.Goods goods = data.goods;
		gallery.setAdapter(new GoodsGalleryAdapter(this, data.album.pics));
		gallery.setOnItemClickListener(new DetailAlbumItemClickListener(this));
		((TextView) findViewById(R.id.detail_title)).setText(goods.title);
		((TextView) findViewById(R.id.detail_description)).setText(goods.description);
		((TextView) tabViews[1]).setText(activity.getString(R.string.goods_tab_comments) + " (" + goods.commentCount + ")");
		// A price value that is not a number throws here and stops the binding.
		unitPrice = Double.parseDouble(goods.price.value);
		// The total is the unit price times the picker's count, with two decimals: price "19.9"
		// and count 3 show the symbol followed by "59.70".
		totalPriceText.setText(goods.price.symbol + String.format("%.2f", unitPrice * numberPicker.getValue()));
		// The listener reads the unitPrice field on each change, so a later setUnitPrice affects
		// the next update.
		numberPicker.setOnChange(count -> totalPriceText.setText(goods.price.symbol + String.format("%.2f", unitPrice * count)));
		// Both spec rows are built from name lists. Taps on the first row go to
		// SpecSelectClickListener, taps on the second to SpecChoiceClickListener.
		firstSpecViews = addSpecViews((LinearLayout) findViewById(R.id.detail_first_specs), goods.firstSpecs.toArray(), new SpecSelectClickListener(this));
		secondSpecViews = addSpecViews((LinearLayout) findViewById(R.id.detail_second_specs), goods.secondSpecs.toArray(), new SpecChoiceClickListener(this));
		// The badge is shown only when the app-wide cart count is above zero; otherwise it stays
		// as the layout left it.
		if (MyApplication.cartCount > 0) {
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText("" + MyApplication.cartCount);
		}
		favoriteText.setText(data.favoriteInfo.favorited ? R.string.favorite_on : R.string.favorite_off);
		// Favourite taps and send taps both arrive at onClick here.
		favoriteText.setOnClickListener(this);
		findViewById(R.id.detail_share).setOnClickListener(new GoodsShareClickListener(this));
		findViewById(R.id.detail_add_cart).setOnClickListener(new AddToCartClickListener(this));
		cartCountText.setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.detail_buy_now).setOnClickListener(new BuyNowClickListener(this));
		findViewById(R.id.detail_spec_bar).setOnClickListener(new DetailExpandClickListener(this));
		tabViews[0].setOnClickListener(new DetailInfoTabClickListener(this));
		tabViews[1].setOnClickListener(new DetailCommentsTabClickListener(this));
		tabViews[2].setOnClickListener(new DetailBuyersTabClickListener(this));
		adapter = new CommentListAdapter(this, data.comments);
		// Every notifyDataSetChanged, such as the one after a sent comment, remeasures the list.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fitListHeight();
			}
		});
		listView.setAdapter(adapter);
		fitListHeight();
		sendButton.setOnClickListener(this);
		GridView buyers = (GridView) tabPages[2];
		buyers.setAdapter(new DetailImageAdapter(this, data.buyers));
		// Eight buyers per row, and each row is an eighth of the screen width high. 17 buyers make
		// (17+7)/8 = 3 rows, and on a 1080 px screen 3 × 135 = 405 px; no buyers give 0.
		buyers.getLayoutParams().height = (data.buyers.size() + 7) / 8 * (activity.screenWidth / 8);
		activity.refreshCallback = new WeShopDetailLoader(this, data);
		Thread autoScroll = new Thread(new DetailAutoScrollRunnable(this));
		autoScroll.start();
		// The activity's destroy callback interrupts the auto-scroll thread.
		activity.destroyCallback = autoScroll::interrupt;
		// The page opens on the description tab.
		setTab(0);
	}

	/**
	 * Views come back in name order, so index i is spec i, and the row is hidden when there are no
	 * names. Each name must be a String.
	 */
	private MyBorderTextView[] addSpecViews(LinearLayout row, Object[] names, View.OnClickListener listener) {
		MyBorderTextView[] views = new MyBorderTextView[names.length];
		for (int i = 0; i < names.length; i++) {
			views[i] = new MyBorderTextView(getContext());
			views[i].setText((String) names[i]);
			views[i].setPadding(16, 8, 16, 8);
			views[i].setOnClickListener(listener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
			params.setMargins(0, 4, 12, 4);
			row.addView(views[i], params);
		}
		row.setVisibility(names.length > 0 ? View.VISIBLE : View.GONE);
		return views;
	}

	/** The comment list sits in a scroll view, so it is as tall as all its rows. */
	private void fitListHeight() {
		// Every row is built fresh from the adapter and measured at most the screen width wide,
		// with no limit on height.
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(MeasureSpec.makeMeasureSpec(activity.screenWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Each row adds its divider: three 100 px rows with 1 px dividers give 303 px.
			height += row.getMeasuredHeight() + listView.getDividerHeight();
		}
		listView.getLayoutParams().height = height;
		listView.requestLayout();
		// With no comments the list is hidden and the empty view is shown.
		listContainer.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		emptyMessageView.setText(R.string.no_comment);
	}

	/** Shows the tab's page: 0 the description, 1 the comments, 2 the buyers. */
	public void setTab(int tab) {
		// Any tab outside 0 to 2 hides every page.
		for (int i = 0; i < tabPages.length; i++) {
			tabPages[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
			// The chosen tab gets the selected state and one opaque ARGB text colour; the others
			// get a second colour.
			tabViews[i].setSelected(i == tab);
			((TextView) tabViews[i]).setTextColor(i == tab ? 0xFFE4393C : 0xFF333333);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs after each layout, so the panel height read next is the measured one. Once the
		// panel is raised, its translation is left to setOffset.
		super.onLayout(changed, l, t, r, b);
		// The hidden panel waits below its place, ready to slide up.
		if (offset == 0)
			specPanel.setTranslationY(specPanel.getHeight());
	}

	/** The favourite label adds or removes the favourite; the send button sends the comment. */
	@Override
	public void onClick(View v) {
		if (v == favoriteText) {
			// The choice follows the favourite flag as it stands at the time of the tap.
			if (data.favoriteInfo.favorited)
				new Thread(new FavoriteRemoveRunnable(this)).start();
			else
				new Thread(new FavoriteAddRunnable(this)).start();
		} else if (v == sendButton) {
			String text = commentInput.getText().toString();
			// Without the reply prefix in the text it is a plain comment.
			if (commentPrefix == null || text.indexOf(commentPrefix) == -1) {
				replyUserId = 0;
				replyToCommentId = 0;
			}
			// CommentSendRunnable dismisses the dialog on the UI thread when it is done.
			progressDialog.show();
			// The text is captured now, but the reply ids are read later, on the worker thread.
			new Thread(new CommentSendRunnable(this, text)).start();
		}
	}

	/** Sends a comment on a worker thread, then runs again on the UI thread to show the outcome. */
	static final class CommentSendRunnable implements Runnable {
		private WeShopDetailPageView view;
		private String text;
		private EvaluationResult result;
		/**
		 * False for the first run, on the worker thread; true for the second, after the runnable
		 * posts itself to the handler.
		 */
		private boolean done;

		CommentSendRunnable(WeShopDetailPageView view, String text) {
			this.view = view;
			this.text = text;
		}

		@Override
		public void run() {
			if (!done) {
				try {
					// Any exception leaves result null, which shows the generic error below.
					result = ApiClient.sendComment(view.activity, view.data.goods.shopId, text, view.replyUserId, view.replyToCommentId, view.data.goods.id, "", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				done = true;
				view.handler.post(this);
				return;
			}
			view.progressDialog.dismiss();
			// Three outcomes: no result, a failed status with its message, or success.
			if (result == null) {
				DialogUtil.showErrorDialog(view.activity, view.activity.getString(R.string.result_error), null);
			} else if (!result.status.success) {
				DialogUtil.showErrorDialog(view.activity, result.status.message, result.status);
			} else {
				((InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.commentInput.getWindowToken(), 0);
				// After the keyboard is hidden, the input is cleared and its background reset.
				view.commentInput.setText("");
				view.commentInput.setBackgroundResource(R.drawable.weshop_bar_comment);
				// The new comment goes first, and notifying fires the observer, which refits the
				// list.
				view.data.comments.add(0, result.comment);
				view.adapter.notifyDataSetChanged();
			}
		}
	}

	public static void showDeleteResult(WeShopDetailPageView v, BaseActivity activity, String message) {
		// The OK button runs CommentDeleteDismissListener.
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new CommentDeleteDismissListener(v)).show();
	}

	/** Enables the second specs that are sold with the chosen first spec. */
	public static void updateSecondSpecViews(WeShopDetailPageView v) {
		// skus is a flat table with one row per first spec: with 3 second specs, first spec 1 and
		// second spec 2 read skus[5]. An empty slot disables that choice.
		int count = v.secondSpecViews.length;
		for (int i = 0; i < count; i++)
			v.secondSpecViews[i].setEnabled(v.data.goods.skus[v.firstSpecIndex * count + i] != null);
	}

	/** Moves the spec panel up by delta pixels (down when negative). */
	public static void setOffset(WeShopDetailPageView v, int delta) {
		// Deltas add up, and the translation is the panel height minus offset: a 400 px panel at
		// offset 0 sits 400 px down, and +400 brings it fully up.
		v.offset += delta;
		v.specPanel.setTranslationY(v.specPanel.getHeight() - v.offset);
	}

	public static BaseActivity getActivity(WeShopDetailPageView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopDetailPageView v) {
		return v.handler;
	}

	public static Dialog getProgressDialog(WeShopDetailPageView v) {
		return v.progressDialog;
	}

	public static WeShopDetailData getDetail(WeShopDetailPageView v) {
		return v.data;
	}

	public static WeShopDetailData.Goods getProduct(WeShopDetailPageView v) {
		return v.data.goods;
	}

	public static long getGoodsId(WeShopDetailPageView v) {
		return v.data.goods.id;
	}

	public static long getSkuId(WeShopDetailPageView v) {
		return v.skuId;
	}

	public static void setSkuId(WeShopDetailPageView v, long skuId) {
		v.skuId = skuId;
	}

	public static MyRange getNumberPicker(WeShopDetailPageView v) {
		return v.numberPicker;
	}

	public static double getUnitPrice(WeShopDetailPageView v) {
		return v.unitPrice;
	}

	public static void setUnitPrice(WeShopDetailPageView v, double price) {
		v.unitPrice = price;
	}

	public static TextView getStockText(WeShopDetailPageView v) {
		return v.stockText;
	}

	public static TextView getTotalPriceText(WeShopDetailPageView v) {
		return v.totalPriceText;
	}

	public static TextView getCartCountText(WeShopDetailPageView v) {
		return v.cartCountText;
	}

	public static TextView getFavoriteText(WeShopDetailPageView v) {
		return v.favoriteText;
	}

	public static MyBorderTextView[] getFirstSpecViews(WeShopDetailPageView v) {
		return v.firstSpecViews;
	}

	public static MyBorderTextView[] getSecondSpecViews(WeShopDetailPageView v) {
		return v.secondSpecViews;
	}

	public static int getFirstSpecIndex(WeShopDetailPageView v) {
		return v.firstSpecIndex;
	}

	public static void setFirstSpecIndex(WeShopDetailPageView v, int index) {
		v.firstSpecIndex = index;
	}

	public static int getSecondSpecIndex(WeShopDetailPageView v) {
		return v.secondSpecIndex;
	}

	public static void setSecondSpecIndex(WeShopDetailPageView v, int index) {
		v.secondSpecIndex = index;
	}

	public static View getContentView(WeShopDetailPageView v) {
		// Returns the spec panel.
		return v.specPanel;
	}

	public static View getArrowView(WeShopDetailPageView v) {
		return v.arrowView;
	}

	public static Boolean isExpanded(WeShopDetailPageView v) {
		return v.expanded;
	}

	public static void setExpanded(WeShopDetailPageView v, Boolean expanded) {
		v.expanded = expanded;
	}

	public static boolean isAnimating(WeShopDetailPageView v) {
		return v.animating;
	}

	public static void setAnimating(WeShopDetailPageView v, boolean animating) {
		v.animating = animating;
	}

	public static DetailGallery getGallery(WeShopDetailPageView v) {
		return v.gallery;
	}

	public static boolean isReverse(WeShopDetailPageView v) {
		return v.reverse;
	}

	public static void setReverse(WeShopDetailPageView v, boolean reverse) {
		v.reverse = reverse;
	}

	public static void setAutoScrollPaused(WeShopDetailPageView v, boolean paused) {
		v.autoScrollPaused = paused;
	}

	public static ListView getListView(WeShopDetailPageView v) {
		return v.listView;
	}

	public static BaseAdapter getAdapter(WeShopDetailPageView v) {
		return v.adapter;
	}

	public static View getListContainer(WeShopDetailPageView v) {
		return v.listContainer;
	}

	public static View getEmptyView(WeShopDetailPageView v) {
		return v.emptyView;
	}

	public static TextView getEmptyMessageView(WeShopDetailPageView v) {
		return v.emptyMessageView;
	}

	public static EditText getCommentInput(WeShopDetailPageView v) {
		return v.commentInput;
	}

	public static void setCommentPrefix(WeShopDetailPageView v, String prefix) {
		v.commentPrefix = prefix;
	}

	public static String getCommentPrefix(WeShopDetailPageView v) {
		return v.commentPrefix;
	}

	public static void setReplyUserId(WeShopDetailPageView v, long id) {
		v.replyUserId = id;
	}

	public static void setReplyToCommentId(WeShopDetailPageView v, long id) {
		v.replyToCommentId = id;
	}

	public static void setInfoTask(WeShopDetailPageView v, AdapterLoadTask task) {
		v.infoTask = task;
	}

	public static AdapterLoadTask getInfoTask(WeShopDetailPageView v) {
		return v.infoTask;
	}

	public static void setLoginTask(WeShopDetailPageView v, LoginCheckTask task) {
		v.loginTask = task;
	}

	public static LoginCheckTask getLoginTask(WeShopDetailPageView v) {
		return v.loginTask;
	}
}
