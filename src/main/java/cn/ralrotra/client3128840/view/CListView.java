/*
 * Builds a vertical screen with a home link on top and a ListView below, filled from the server
 * one page at a time. A single LoadTask instance runs on a new thread for each page. It fetches
 * the current page number and always posts exactly one ShowTask back through the handler: with the
 * result on success, or with null on failure. ShowTask runs on the UI thread, where it hides the
 * footer, clears loading and appends the page. The static accessors expose page, pageCount,
 * loading, lastIndex, the footer and the load task to helper classes outside this file.
 */
package cn.ralrotra.client3128840.view;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.DensityUtil;
import unnamed.DialogUtil;
import unnamed.ItemData;
import unnamed.ItemListRequest;
import unnamed.ItemListResult;
import unnamed.ListScrollListener;
import unnamed.OpenMainClickListener;
import unnamed.RenderConfig;

/**
 * A plain list (screen 1): picture, title and text per entry, the next page loading when the list is
 * scrolled to its end; a tap runs the entry's default action.
 */
public class CListView extends LinearLayout {
	private BaseActivity activity;
	private ItemListRequest request;
	/**
	 * Grows by one page per successful load and never shrinks; the adapter and the click listener
	 * index into it.
	 */
	private ArrayList items = new ArrayList();
	private ListView listView;
	private View footerView;
	private RowAdapter adapter = new RowAdapter();
	private Handler handler = new Handler();
	/**
	 * One Runnable reused for every page; it reads page when it runs, so loadNextPage has to come
	 * before it is started again.
	 */
	private Runnable loadTask = new LoadTask();
	/**
	 * 1-based page number sent with the next fetch.
	 */
	private int page = 1;
	/**
	 * Set from each loaded page's answer; 0 until the first page arrives.
	 */
	private int pageCount;
	private int lastIndex = -1;
	private boolean loading;

	public CListView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		request = new ItemListRequest(item.actionParam);
		setOrientation(VERTICAL);
		TextView home = new TextView(activity);
		home.setText(R.string.list_home);
		home.setPadding(16, 12, 16, 12);
		home.setOnClickListener(new OpenMainClickListener(this));
		addView(home);
		listView = new ListView(activity);
		TextView footer = new TextView(activity);
		footer.setText(R.string.loading);
		footer.setPadding(16, 12, 16, 12);
		footerView = footer;
		// Added as not selectable (false), and before setAdapter, because older ListView versions
		// accept footers only before an adapter is set.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new RenderConfig(new ListScrollListener(this)));
		listView.setOnItemClickListener(new RowClickListener());
		addView(listView, new LayoutParams(-1, -1));
		new Thread(loadTask).start();
	}

	public static Activity getActivity(CListView v) {
		return v.activity;
	}

	public static View getFooterView(CListView v) {
		return v.footerView;
	}

	public static int getLastIndex(CListView v) {
		return v.lastIndex;
	}

	public static void setLastIndex(CListView v, int index) {
		v.lastIndex = index;
	}

	public static Runnable getLoadTask(CListView v) {
		return v.loadTask;
	}

	public static int getPage(CListView v) {
		return v.page;
	}

	public static int getPageCount(CListView v) {
		return v.pageCount;
	}

	public static boolean isLoading(CListView v) {
		return v.loading;
	}

	public static void setLoading(CListView v, boolean loading) {
		v.loading = loading;
	}

	public static void loadNextPage(CListView v) {
		v.page++;
	}

	/** Fetches the current page and adds it to the list. */
	final class LoadTask implements Runnable {
		@Override
		public void run() {
			// Set on the worker thread; only ShowTask clears it, on the UI thread.
			loading = true;
			try {
				ItemListResult result = ApiClient.fetchItems(activity, request, "", page, 0, "");
				if (result.result.success) {
					// Returning here skips the null ShowTask below, so each run posts exactly one
					// ShowTask.
					handler.post(new ShowTask(result));
					return;
				}
				DialogUtil.showErrorDialog(activity, result.result.message, result.result);
			} catch (Exception e) {
				DialogUtil.showErrorDialog(activity, e.getMessage(), null);
			}
			// Reached after a failed answer or an exception: the null ShowTask still hides the
			// footer and clears loading, so a later load can start.
			handler.post(new ShowTask(null));
		}
	}

	/** Adds a loaded page (none after a failure) and lets the next page load. */
	final class ShowTask implements Runnable {
		private ItemListResult result;

		ShowTask(ItemListResult result) {
			this.result = result;
		}

		@Override
		public void run() {
			// Hidden after every load, successful or not; nothing in this file shows it again.
			footerView.setVisibility(GONE);
			loading = false;
			if (result == null)
				return;
			items.addAll(result.items);
			// Overwritten by each page's answer, so the latest count wins.
			pageCount = result.pageCount;
			activity.handleResponse(result);
			adapter.notifyDataSetChanged();
		}
	}

	final class RowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Rows are recycled: only a null row is inflated, and every field is set again below,
			// so no earlier entry's data stays on screen.
			if (row == null)
				row = LinearLayout.inflate(activity, R.layout.list_row_detail, null);
			ItemData item = (ItemData) items.get(position);
			((TextView) row.findViewById(R.id.row_detail_text)).setText(Html.fromHtml(item.title));
			((TextView) row.findViewById(R.id.row_detail_comment)).setText(Html.fromHtml(item.description));
			// The picture's edge in pixels from 64dp; the same value is passed as width and height
			// to getImageUrl and to the image loader.
			int size = DensityUtil.dipToPx(activity, 64.0F);
			activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, item.imageUrl, size, size),
					(ImageView) row.findViewById(R.id.row_detail_image), activity.defaultImage, size, size, null, 0);
			return row;
		}
	}

	final class RowClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The footer sits at position items.size(), so positions at or past the end are
			// ignored.
			if (position >= items.size())
				return;
			ActionItem action = ((ItemData) items.get(position)).getDefaultAction();
			if (action != null)
				DialogUtil.handleAction(activity, action, null);
		}
	}
}
