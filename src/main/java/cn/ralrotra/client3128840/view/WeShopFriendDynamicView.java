/*
 * The feed is built in bind, not the constructor, which only sets the orientation; bind must
 * therefore run once before any static that touches listView or moreView. The loading flag gates
 * both refresh and "more" taps, so only one fetch is under way at a time, and finishLoading clears
 * it and resets the footer text. Paging state is pageIndex, pageCount and the list's lastPage
 * flag, all reachable through the statics by the task classes that receive this view.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.FriendDynamicAdapter;
import unnamed.FriendDynamicLoadEndRunnable;
import unnamed.FriendDynamicMoreLoadTask;
import unnamed.FriendDynamicPage;
import unnamed.FriendDynamicReloadTask;

/**
 * The friend feed (262): the entries of the user's friends, 20 a page, with a refresh button on
 * top and a "more" row at the end. A tap on an entry opens it.
 */
public class WeShopFriendDynamicView extends LinearLayout {
	/** The feed's list; lastPage is set once the server's last page is in. */
	public static class DynamicListView extends ListView {
		public boolean lastPage;

		public DynamicListView(Context context) {
			super(context);
		}
	}

	private BaseActivity activity;
	private Handler handler = new Handler();
	private ArrayList items = new ArrayList();
	private FriendDynamicAdapter adapter;
	private DynamicListView listView;
	private TextView moreView;
	private boolean loading;
	private int pageIndex;
	private int pageCount;

	public WeShopFriendDynamicView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void bind(BaseActivity act, FriendDynamicPage page) {
		activity = act;
		Button refresh = new Button(act);
		refresh.setText(R.string.social_refresh);
		// loading is set before the thread starts, so a second tap during a reload is ignored.
		refresh.setOnClickListener(v -> {
			if (!loading) {
				loading = true;
				moreView.setText(R.string.social_loading);
				new Thread(new FriendDynamicReloadTask(this)).start();
			}
		});
		addView(refresh);
		listView = new DynamicListView(act);
		moreView = new TextView(act);
		moreView.setPadding(0, 24, 0, 24);
		moreView.setGravity(android.view.Gravity.CENTER);
		moreView.setOnClickListener(v -> loadMore());
		listView.addFooterView(moreView);
		// Height 0 with weight 1 lets the list take whatever height is left below the refresh
		// button.
		addView(listView, new LayoutParams(-1, 0, 1));
		pageIndex = page.paging.pageNumber;
		pageCount = page.paging.pageCount;
		// For example, page 3 of 3 makes lastPage true, so the footer shows the no-more text and
		// loadMore never starts a thread.
		listView.lastPage = pageIndex >= pageCount;
		addItems(this, page.entries);
		adapter = new FriendDynamicAdapter(this, act, items);
		listView.setAdapter(adapter);
		// Gives the footer its first text; moreView has none until this call.
		finishLoading(this);
	}

	/** The next page, or at the last page only the end of loading. */
	private void loadMore() {
		if (loading)
			return;
		loading = true;
		moreView.setText(R.string.social_loading);
		if (listView.lastPage) {
			// At the last page no thread starts, but loading still ends through the runnable
			// posted to the view's handler.
			handler.post(new FriendDynamicLoadEndRunnable(this));
		} else {
			// The index is raised before the thread starts, so getPageIndex already returns the
			// next page.
			pageIndex++;
			new Thread(new FriendDynamicMoreLoadTask(this)).start();
		}
	}

	public static BaseActivity getActivity(WeShopFriendDynamicView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopFriendDynamicView v) {
		return v.handler;
	}

	public static ArrayList getItems(WeShopFriendDynamicView v) {
		return v.items;
	}

	public static void addItems(WeShopFriendDynamicView v, ArrayList entries) {
		// Appends without checking for duplicates.
		v.items.addAll(entries);
	}

	public static FriendDynamicAdapter getAdapter(WeShopFriendDynamicView v) {
		return v.adapter;
	}

	public static void finishLoading(WeShopFriendDynamicView v) {
		v.loading = false;
		// The text follows lastPage, so callers must update lastPage before calling this.
		v.moreView.setText(v.listView.lastPage ? R.string.social_no_more : R.string.social_more);
	}

	public static int getPageIndex(WeShopFriendDynamicView v) {
		return v.pageIndex;
	}

	public static void setPageIndex(WeShopFriendDynamicView v, int index) {
		v.pageIndex = index;
	}

	public static int getPageCount(WeShopFriendDynamicView v) {
		return v.pageCount;
	}

	public static void setPageCount(WeShopFriendDynamicView v, int count) {
		v.pageCount = count;
	}

	public static DynamicListView getListView(WeShopFriendDynamicView v) {
		return v.listView;
	}
}
