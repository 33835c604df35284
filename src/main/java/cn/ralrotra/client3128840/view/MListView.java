/*
 * Shows goods in a PagedListView and leaves the loading to helper tasks, which reach this view's
 * state through the static accessors. The constructor posts the first load to the UI handler.
 * startLoading runs an MListViewLoadTask on a new thread, and showData posts an
 * MListViewDataUpdater back to the UI thread. Scrolling to the end of the list advances
 * currentPage and posts an MListViewRefreshTask.
 */
package cn.ralrotra.client3128840.view;

import android.os.Handler;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.component.PagedListView;
import unnamed.ActionItem;
import unnamed.GoodsListResult;
import unnamed.MListAdapter;
import unnamed.MListViewDataUpdater;
import unnamed.MListViewFirstLoadTask;
import unnamed.MListViewLoadTask;
import unnamed.MListViewRefreshTask;
import unnamed.RenderConfig;
import unnamed.ScrollListener;

/**
 * A goods list (screen 4): 20 goods a page with picture, title and price; the next page loads at the
 * end of the list, and a tap opens the goods.
 */
public class MListView extends FrameLayout {
	private BaseActivity activity;
	private ActionItem actionItem;
	private PagedListView listView;
	/**
	 * Wraps NextPageListener and is installed as the list's scroll listener; it is exposed through
	 * getRenderConfig.
	 */
	private RenderConfig renderConfig;
	private MListAdapter listAdapter;
	/**
	 * Replaced wholesale through setItems; nothing in this file appends to it.
	 */
	private List items = new ArrayList();
	private GoodsListResult result;
	private Handler uiHandler = new Handler();
	private int currentPage = 1;
	private int pageCount;
	/**
	 * First visible position at the last end-of-list trigger; it starts at -1, so the first
	 * trigger always passes.
	 */
	private int lastFirstVisible = -1;

	public MListView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		actionItem = item;
		listView = new PagedListView(activity);
		renderConfig = new RenderConfig(new NextPageListener());
		listView.setOnScrollListener(renderConfig);
		addView(listView, new LayoutParams(-1, -1));
		// Posted rather than run, so the first load starts only after the constructor has
		// returned.
		uiHandler.post(new MListViewFirstLoadTask(this));
	}

	public static BaseActivity getActivity(MListView v) {
		return v.activity;
	}

	public static ActionItem getActionItem(MListView v) {
		return v.actionItem;
	}

	public static int getCurrentPage(MListView v) {
		return v.currentPage;
	}

	public static void setCurrentPage(MListView v, int page) {
		v.currentPage = page;
	}

	public static int getPageCount(MListView v) {
		return v.pageCount;
	}

	public static void setPageCount(MListView v, int count) {
		v.pageCount = count;
	}

	public static List getItems(MListView v) {
		return v.items;
	}

	public static void setItems(MListView v, List items) {
		v.items = items;
	}

	public static MListAdapter getListAdapter(MListView v) {
		return v.listAdapter;
	}

	public static void setListAdapter(MListView v, MListAdapter adapter) {
		v.listAdapter = adapter;
	}

	public static PagedListView getListView(MListView v) {
		return v.listView;
	}

	public static RenderConfig getRenderConfig(MListView v) {
		return v.renderConfig;
	}

	public static GoodsListResult getResult(MListView v) {
		return v.result;
	}

	public static void setResult(MListView v, GoodsListResult result) {
		v.result = result;
	}

	public static Handler getUiHandler(MListView v) {
		return v.uiHandler;
	}

	/** Called from the loading thread: the list takes the page on the UI thread. */
	public static void showData(MListView v) {
		v.uiHandler.post(new MListViewDataUpdater(v));
	}

	public static void startLoading(MListView v) {
		new Thread(new MListViewLoadTask(v)).start();
	}

	/** At the end of the list, asks for the next page unless the last is in; once for each end reached. */
	final class NextPageListener implements ScrollListener {
		@Override
		public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Skips an empty list, a scroll that stops short of the end, the last page, and a
			// repeat at the same position. For example, with the first visible item at 15, 5 items
			// visible and 20 in total, the end is reached once, and further scroll events at 15 do
			// nothing.
			if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount || listView.isLastPage
					|| firstVisibleItem == lastFirstVisible)
				return;
			lastFirstVisible = firstVisibleItem;
			// Advanced before the refresh is posted, so whatever runs next reads the new page
			// number.
			currentPage++;
			uiHandler.post(new MListViewRefreshTask(MListView.this));
		}
	}
}
