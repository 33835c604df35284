/*
 * Builds a paged coupon list in the frame's container and runs every server call on a plain
 * thread. The background runnables get the activity and reach its list state through the static
 * getters and setters: loadCoupons restarts at page 1, NextPageListener asks for the next page,
 * and refreshList shows what came. Dialogs are built in code around one text view whose parent
 * layout callers extend with buttons; drawing and accepting lead back to a reload.
 */
package cn.ralrotra.client3128840;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.component.PagedListView;
import unnamed.AcceptCouponTask;
import unnamed.CartOption;
import unnamed.CouponDialogDismissListener;
import unnamed.CouponDrawListener;
import unnamed.CouponDrawRunnable;
import unnamed.CouponHandler;
import unnamed.CouponItemClickListener;
import unnamed.CouponListAdapter;
import unnamed.CouponListResponse;
import unnamed.CouponPageLoadRunnable;
import unnamed.CouponRefreshRunnable;
import unnamed.DismissDialogListener;
import unnamed.LoadingDialog;
import unnamed.RejectCouponTask;
import unnamed.RenderConfig;
import unnamed.ScrollListener;

/**
 * My coupons (screen 212): the user's coupons 20 a page, with the offers waiting for an answer after
 * them; a header row draws a coupon by its code. An offer's "use" accepts it, its "detail" shows it
 * with a button to reject it.
 */
public class MyCouponActivity extends BaseActivity {
	/**
	 * Made on the UI thread, so anything posted to it from the loading threads runs there.
	 */
	private Handler handler = new CouponHandler(this);
	private Dialog progressDialog;
	private PagedListView listView;
	private TextView emptyView;
	private CouponListAdapter adapter;
	private ArrayList loadedCoupons;
	/**
	 * The adapter's backing list. Page 1 may replace it, because refreshList then builds a new
	 * adapter; later pages must be added to this same object, because for them the adapter is only
	 * told its data changed.
	 */
	private ArrayList pagedCoupons = new ArrayList();
	private CouponListResponse couponResponse;
	/**
	 * 1-based number of the last page asked for.
	 */
	private int currentPage = 1;
	private int pageCount;
	/**
	 * The firstVisibleItem at which the last next-page request fired; -1 lets the first end
	 * reached fire.
	 */
	private int lastFirstVisible = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionTitle(getString(R.string.my_coupons));
		progressDialog = LoadingDialog.create(this);
		listView = new PagedListView(this);
		TextView header = new TextView(this);
		header.setText(R.string.coupon_draw_title);
		header.setPadding(24, 24, 24, 24);
		header.setOnClickListener(v -> showDrawDialog(this));
		// Added with isSelectable false, so it takes no item clicks, and list positions count it
		// as the first row.
		listView.addHeaderView(header, null, false);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		listView.setOnScrollListener(new RenderConfig(new NextPageListener()));
		container.addView(listView, new RelativeLayout.LayoutParams(-1, -1));
		emptyView = new TextView(this);
		emptyView.setText(R.string.coupon_empty);
		emptyView.setVisibility(View.GONE);
		container.addView(emptyView);
		// Posted rather than run directly, so the first load starts after onCreate returns.
		handler.post(new CouponRefreshRunnable(this));
	}

	public static Context getActivityContext(MyCouponActivity a) {
		return a;
	}

	public static Handler getHandler(MyCouponActivity a) {
		return a.handler;
	}

	public static Dialog getProgressDialog(MyCouponActivity a) {
		return a.progressDialog;
	}

	public static PagedListView getListView(MyCouponActivity a) {
		return a.listView;
	}

	public static View getEmptyView(MyCouponActivity a) {
		return a.emptyView;
	}

	public static ArrayList getLoadedCoupons(MyCouponActivity a) {
		return a.loadedCoupons;
	}

	public static void setLoadedCoupons(MyCouponActivity a, ArrayList coupons) {
		a.loadedCoupons = coupons;
	}

	public static ArrayList getPagedCoupons(MyCouponActivity a) {
		return a.pagedCoupons;
	}

	public static void setPagedCoupons(MyCouponActivity a, ArrayList coupons) {
		a.pagedCoupons = coupons;
	}

	public static CouponListResponse getCouponResponse(MyCouponActivity a) {
		return a.couponResponse;
	}

	public static void setCouponResponse(MyCouponActivity a, CouponListResponse response) {
		a.couponResponse = response;
	}

	public static int getCurrentPage(MyCouponActivity a) {
		return a.currentPage;
	}

	public static void setCurrentPage(MyCouponActivity a, int page) {
		a.currentPage = page;
	}

	public static int getPageCount(MyCouponActivity a) {
		return a.pageCount;
	}

	public static void setPageCount(MyCouponActivity a, int count) {
		a.pageCount = count;
	}

	/** Loads the list again from its first page. */
	public static void loadCoupons(MyCouponActivity a) {
		a.currentPage = 1;
		// Reset so that reaching the end after a reload asks for page 2 again, even at the same
		// scroll position.
		a.lastFirstVisible = -1;
		new Thread(new CouponPageLoadRunnable(a)).start();
	}

	/** A page came in: a first page gets a new adapter, a later one was appended to the same list. */
	public static void refreshList(MyCouponActivity a) {
		a.listView.setVisibility(View.VISIBLE);
		a.emptyView.setVisibility(View.GONE);
		// A first page, or no adapter yet, gets a new adapter bound to the current pagedCoupons;
		// e.g. after a reload page 1 replaces the list, and a later page 2 only triggers
		// notifyDataSetChanged.
		if (a.adapter == null || a.currentPage == 1) {
			a.adapter = new CouponListAdapter(a, a, a.pagedCoupons);
			a.listView.setAdapter(a.adapter);
		} else {
			a.adapter.notifyDataSetChanged();
		}
	}

	/** Asks for a code to draw a coupon with. */
	public static void showDrawDialog(MyCouponActivity a) {
		Dialog dialog = new Dialog(a);
		dialog.setTitle(R.string.coupon_draw_title);
		LinearLayout layout = new LinearLayout(a);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText input = new EditText(a);
		input.setId(R.id.coupon_code_input);
		input.setHint(R.string.coupon_code_hint);
		layout.addView(input);
		layout.addView(button(a, R.id.coupon_dialog_ok, R.string.coupon_draw, new CouponDrawListener(a, input, dialog)));
		layout.addView(button(a, R.id.coupon_dialog_cancel, R.string.cancel, new DismissDialogListener(a, dialog)));
		dialog.setContentView(layout);
		dialog.show();
	}

	public static void drawCoupon(MyCouponActivity a, String code) {
		a.progressDialog.show();
		new Thread(new CouponDrawRunnable(a, code)).start();
	}

	/** Shows the coupon just drawn; closing it loads the list again. */
	public static void showDrawnCoupon(MyCouponActivity a, CartOption coupon) {
		Dialog dialog = couponDialog(a, a.getString(R.string.coupon_drawn) + "\n" + describe(a, coupon));
		((LinearLayout) dialog.findViewById(R.id.coupon_dialog_text).getParent())
				.addView(button(a, R.id.coupon_dialog_ok, R.string.ok, new CouponDialogDismissListener(a, dialog)));
		dialog.show();
	}

	/** Takes the offer with this log id; the list reloads when the server agrees. */
	public static void useCoupon(MyCouponActivity a, int id) {
		new Thread(new AcceptCouponTask(a, id)).start();
	}

	/** Shows the offer with this log id, with a button that rejects it. */
	public static void showCouponDetail(MyCouponActivity a, int id) {
		CartOption coupon = null;
		// Linear search by id; with duplicate ids the last match wins.
		for (Object item : a.pagedCoupons)
			if (((CartOption) item).id == id)
				coupon = (CartOption) item;
		Dialog dialog = couponDialog(a, describe(a, coupon) + "\n" + coupon.note);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.coupon_dialog_text).getParent();
		// Dismisses the dialog before the reject request starts, so its buttons take no further
		// taps.
		layout.addView(button(a, R.id.coupon_dialog_reject, R.string.coupon_reject, v -> {
			dialog.dismiss();
			new Thread(new RejectCouponTask(a, id)).start();
		}));
		layout.addView(button(a, R.id.coupon_dialog_ok, R.string.ok, new CouponDialogDismissListener(a, dialog)));
		dialog.show();
	}

	/**
	 * Every coupon dialog is a vertical layout holding one text view with id coupon_dialog_text;
	 * callers find that view and add buttons to its parent in display order.
	 */
	private static Dialog couponDialog(MyCouponActivity a, String text) {
		Dialog dialog = new Dialog(a);
		LinearLayout layout = new LinearLayout(a);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(a);
		textView.setId(R.id.coupon_dialog_text);
		textView.setText(text);
		layout.addView(textView);
		dialog.setContentView(layout);
		return dialog;
	}

	private static String describe(MyCouponActivity a, CartOption coupon) {
		// balanceTitle formats the amount and condition texts; validity is the start to end range
		// when hasPeriod is set, else always_valid.
		return coupon.title + "\n" + String.format(a.getString(R.string.balanceTitle), coupon.amount.text, coupon.condition.text) + "\n"
				+ a.getString(R.string.validity) + (coupon.hasPeriod ? coupon.startDate + " - " + coupon.endDate : a.getString(R.string.always_valid));
	}

	private static Button button(MyCouponActivity a, int id, int text, View.OnClickListener listener) {
		Button button = new Button(a);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/** At the end of the list, asks for the next page unless the last is in; once for each end reached. */
	final class NextPageListener implements ScrollListener {
		@Override
		public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Fires only when the last row is visible, the list is not on its last page, a first
			// page has been shown and this end was not already handled. For example, with 20 rows,
			// 12 first and 8 visible: 12 + 8 = 20 is not below 20, so the next page is asked for
			// and 12 is remembered.
			if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount || listView.isLastPage
					|| adapter == null || firstVisibleItem == lastFirstVisible)
				return;
			lastFirstVisible = firstVisibleItem;
			// The page is advanced before the thread starts, so the runnable sees the page to
			// fetch.
			currentPage++;
			new Thread(new CouponPageLoadRunnable(MyCouponActivity.this)).start();
		}
	}
}
