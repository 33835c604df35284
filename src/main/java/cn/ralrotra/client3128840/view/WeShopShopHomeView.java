/*
 * Builds a shop's home page in code and pages through its goods. load() adds the shop's name and
 * remark above a list, adds the first page of goods from the given result and starts watching the
 * scroll. Each later page is fetched by loadData() on a ShopHomeRefreshTask thread and added on
 * the UI thread by addPage(), which pairs the goods two to a row entry. page, pageCount and
 * loading are shared between the scroll listener, the worker thread and addPage.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.HttpClient;
import unnamed.ShopGoods;
import unnamed.ShopHomeAdapter;
import unnamed.ShopHomeEntry;
import unnamed.ShopHomeRefreshTask;
import unnamed.ShopHomeResult;

/**
 * A shop's home (202): the shop's name and remark over its goods two a row; the next page of goods
 * is loaded on reaching the end of the list.
 */
public class WeShopShopHomeView extends LinearLayout {
	private BaseActivity activity;
	private ActionItem actionItem;
	private Handler uiHandler = new Handler();
	/**
	 * The adapter's backing list; pages are only ever appended to it.
	 */
	private ArrayList entries = new ArrayList();
	private ShopHomeAdapter adapter;
	private int page;
	private int pageCount;
	/**
	 * Allows one fetch at a time: set just before a thread starts, and cleared by addPage or by
	 * loadData on failure.
	 */
	private boolean loading;

	public WeShopShopHomeView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void load(BaseActivity act, ActionItem item, ShopHomeResult result) {
		activity = act;
		actionItem = item;
		TextView name = new TextView(act);
		name.setTextSize(18);
		name.setText(result.shopName);
		addView(name);
		TextView remark = new TextView(act);
		remark.setText(result.shopRemark);
		addView(remark);
		ListView list = new ListView(act);
		adapter = new ShopHomeAdapter(this, act, entries);
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 10 and visibleItemCount 5 with totalItemCount 15
				// mean the end is shown, so with page 1 of 3 and no fetch running, page 2 is
				// requested.
				if (firstVisibleItem + visibleItemCount >= totalItemCount && page < pageCount && !loading) {
					loading = true;
					new Thread(new ShopHomeRefreshTask(WeShopShopHomeView.this)).start();
				}
			}
		});
		addView(list, new LayoutParams(-1, 0, 1));
		addPage(this, result);
	}

	public static int getScreenWidth(WeShopShopHomeView v) {
		return v.activity.screenWidth;
	}

	/** On the refresh task's thread: requests the next page of the shop's goods and shows it. */
	public static void loadData(WeShopShopHomeView v) {
		try {
			// Requests the page after the last one added, so a failed request asks for the same
			// page next time.
			String url = AppConfig.getBaseUrl(v.activity, "") + "/weshop/shop/wsindex." + AppConfig.extension + "?" + v.actionItem.actionParam + "&Page=" + (v.page + 1) + AppConfig.getCommonParams(v.activity);
			ShopHomeResult result = new ShopHomeResult(HttpClient.request(v.activity, url, 0, true, false));
			if (result.status.success) {
				// On success, loading is cleared by addPage on the UI thread, not here.
				v.uiHandler.post(() -> addPage(v, result));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a failed status or an exception; clearing the flag lets a later scroll try
		// again.
		v.loading = false;
	}

	/** Puts a page's goods into rows of two; a page's odd last goods stands alone. */
	private static void addPage(WeShopShopHomeView v, ShopHomeResult result) {
		// For example, 5 goods give the rows (0, 1), (2, 3) and (4) with second left null.
		for (int i = 0; i < result.goods.size(); i += 2) {
			ShopHomeEntry entry = new ShopHomeEntry(v);
			entry.first = (ShopGoods) result.goods.get(i);
			if (i + 1 < result.goods.size())
				entry.second = (ShopGoods) result.goods.get(i + 1);
			v.entries.add(entry);
		}
		// The page numbers come from the server's reply, so the next request follows what the
		// server says it sent.
		v.page = result.page;
		v.pageCount = result.pageCount;
		v.loading = false;
		v.adapter.notifyDataSetChanged();
	}
}
