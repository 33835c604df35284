/*
 * Shows the user's orders as a home link above a paged list, with both views built in code. The
 * constructor puts a loading footer under the list and makes a RenderConfig around
 * MyOrderScrollListener its scroll listener. It also sends the host's activity results to
 * OrderRefreshResultListener and starts OrderLoader on a new thread. The loader and helpers read
 * and change page, loading flag, response, adapter and order list through the static accessors. A
 * good page comes back through refreshOrders, which posts OrderListRefresher to the UI thread.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.GoHomeClickListener2;
import unnamed.MyOrderDialogDismissListener;
import unnamed.MyOrderScrollListener;
import unnamed.OrderData;
import unnamed.OrderListAdapter;
import unnamed.OrderListRefresher;
import unnamed.OrderLoader;
import unnamed.OrderRefreshResultListener;
import unnamed.RenderConfig;

/**
 * My orders, screen 232: the user's orders that the "FilterType=.." of the screen's action selects,
 * 20 a page, more loaded when the list is scrolled to its end.
 */
public class WeShopMyOrderView extends LinearLayout {
	private BaseActivity activity;
	private Handler handler = new Handler();
	private OrderData response;
	private ArrayList orderList = new ArrayList();
	private OrderListAdapter adapter;
	private ListView listView;
	private View loadingView;
	private RenderConfig renderConfig;
	private int page = 1;
	private int pageCount;
	private boolean loading;
	/**
	 * Stays -1 until setLastScrollPosition stores a first position.
	 */
	private int lastScrollPosition = -1;
	private OrderLoader loader;

	public WeShopMyOrderView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		TextView home = new TextView(activity);
		home.setText(R.string.orders_home);
		home.setPadding(12, 12, 12, 12);
		home.setOnClickListener(new GoHomeClickListener2(this));
		addView(home);
		listView = new ListView(activity);
		TextView footer = new TextView(activity);
		footer.setText(R.string.loading);
		footer.setPadding(12, 12, 12, 12);
		loadingView = footer;
		// Added with no data and as not selectable, so taps on the loading footer are not taken as
		// item clicks; it goes in before any adapter is set.
		listView.addFooterView(loadingView, null, false);
		renderConfig = new RenderConfig(new MyOrderScrollListener(this));
		listView.setOnScrollListener(renderConfig);
		// -1 by -1 is MATCH_PARENT both ways, so the list takes the space under the home link.
		addView(listView, new LayoutParams(-1, -1));
		loader = new OrderLoader(this);
		activity.resultListener = new OrderRefreshResultListener(this);
		// Started last so the loader finds every field in place.
		new Thread(loader).start();
	}

	/**
	 * Writes the same field as setResponse.
	 */
	public void setOrderData(OrderData data) {
		response = data;
	}

	public static BaseActivity getActivity(WeShopMyOrderView v) {
		return v.activity;
	}

	/**
	 * Unlike View's own getContext, this static one takes the view and returns its host activity.
	 */
	public static Context getContext(WeShopMyOrderView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopMyOrderView v) {
		return v.handler;
	}

	public static OrderData getResponse(WeShopMyOrderView v) {
		return v.response;
	}

	public static void setResponse(WeShopMyOrderView v, OrderData data) {
		v.response = data;
	}

	public static ArrayList getOrderList(WeShopMyOrderView v) {
		return v.orderList;
	}

	public static OrderListAdapter getAdapter(WeShopMyOrderView v) {
		return v.adapter;
	}

	public static void setOrderAdapter(WeShopMyOrderView v, OrderListAdapter adapter) {
		v.adapter = adapter;
	}

	public static ListView getListView(WeShopMyOrderView v) {
		return v.listView;
	}

	/**
	 * getLoadingView and getFooterView both return the one footer view.
	 */
	public static View getLoadingView(WeShopMyOrderView v) {
		return v.loadingView;
	}

	public static View getFooterView(WeShopMyOrderView v) {
		return v.loadingView;
	}

	public static RenderConfig getRenderConfig(WeShopMyOrderView v) {
		return v.renderConfig;
	}

	public static int getPage(WeShopMyOrderView v) {
		return v.page;
	}

	/**
	 * Returns the current page, the same as getPage, not a page count.
	 */
	public static int getPages(WeShopMyOrderView v) {
		return v.page;
	}

	public static void setPage(WeShopMyOrderView v, int page) {
		v.page = page;
	}

	public static void nextPage(WeShopMyOrderView v) {
		v.page++;
	}

	public static int getPageCount(WeShopMyOrderView v) {
		return v.pageCount;
	}

	public static boolean isLoading(WeShopMyOrderView v) {
		return v.loading;
	}

	public static void setLoading(WeShopMyOrderView v, boolean loading) {
		v.loading = loading;
	}

	public static int getLastScrollPosition(WeShopMyOrderView v) {
		return v.lastScrollPosition;
	}

	public static void setLastScrollPosition(WeShopMyOrderView v, int position) {
		v.lastScrollPosition = position;
	}

	public static Runnable getLoader(WeShopMyOrderView v) {
		return v.loader;
	}

	/**
	 * Same runnable as getLoader.
	 */
	public static Runnable getLoadTask(WeShopMyOrderView v) {
		return v.loader;
	}

	/** Called on the loader's thread with a good page: takes its page count and shows it. */
	public static void refreshOrders(WeShopMyOrderView v) {
		// response has to be set first; pageCount is only written here, taken from it before the
		// refresher is posted.
		v.pageCount = v.response.pageCount;
		v.handler.post(new OrderListRefresher(v));
	}

	public static void showMessage(WeShopMyOrderView v, BaseActivity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new MyOrderDialogDismissListener(v)).show();
	}
}
