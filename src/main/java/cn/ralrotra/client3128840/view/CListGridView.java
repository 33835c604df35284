/*
 * Lays out a sort bar and a three-column grid, then shows a loading dialog and starts GridLoadTask
 * on a thread. The scroll listener, the selection listener and the load task share state through
 * the static accessors: page, response, the lists, and the loading and reset flags. A successful
 * load calls showEmptyState, which posts GridRefreshTask to the UI thread. Tapping the bar opens a
 * popup of the actions, and setSelectedAction records a chosen one and reloads from page 1.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionChoiceListener;
import unnamed.ActionItem;
import unnamed.ActionListAdapter;
import unnamed.GridLoadTask;
import unnamed.GridRefreshTask;
import unnamed.ItemListRequest;
import unnamed.ItemListResult;
import unnamed.ItemSelectionListener;
import unnamed.LoadResult;
import unnamed.LoadingDialog;
import unnamed.NoopTouchListener;
import unnamed.ScrollLoadListener;

/**
 * A grid (screen 2): square pictures of the list's entries, or of its sub-lists, which a tap opens in
 * place. The next page loads at the end of the grid; the action bar sorts the list by the chosen action.
 */
public class CListGridView extends LinearLayout {
	private static final int COLUMNS = 3;

	private BaseActivity activity;
	private ItemListRequest request;
	private GridView gridView;
	private TextView actionBar;
	private PopupWindow popup;
	private Handler handler = new Handler();
	private Dialog loadingDialog;
	private Runnable loadTask;
	private ArrayList itemList = new ArrayList();
	private ArrayList imageList = new ArrayList();
	/**
	 * Replaced whole by showActions or setActions; setSelectedAction looks a chosen action up in
	 * it.
	 */
	private ArrayList actions = new ArrayList();
	private ItemListResult response;
	private String sortOrder = "";
	private int selectedIndex = -1;
	/**
	 * A third of the screen width: a 1080-pixel screen gives 360-pixel squares.
	 */
	private int imageSize;
	private int page = 1;
	/**
	 * Starts at -1, a value no list position takes.
	 */
	private int lastFirstVisible = -1;
	private boolean loading;
	// Set when the next page replaces the lists instead of adding to them.
	private boolean reset;
	// True until the first page has come.
	private boolean loaded = true;

	public CListGridView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		request = new ItemListRequest(item.actionParam);
		setOrientation(VERTICAL);
		imageSize = activity.screenWidth / COLUMNS;
		actionBar = new TextView(activity);
		actionBar.setText(R.string.list_sort);
		actionBar.setPadding(16, 12, 16, 12);
		actionBar.setVisibility(GONE);
		// The bar stays hidden until showActions gets a non-empty list.
		actionBar.setOnClickListener(new ActionBarClickListener());
		addView(actionBar);
		gridView = new GridView(activity);
		gridView.setNumColumns(COLUMNS);
		gridView.setColumnWidth(imageSize);
		gridView.setOnScrollListener(new ScrollLoadListener(this));
		gridView.setOnItemSelectedListener(new ItemSelectionListener(this));
		gridView.setOnTouchListener(new NoopTouchListener(this));
		addView(gridView, new LayoutParams(-1, -1));
		loadingDialog = LoadingDialog.create(activity);
		loadTask = new GridLoadTask(this);
		loadingDialog.show();
		new Thread(loadTask).start();
	}

	public static BaseActivity getActivity(CListGridView v) {
		return v.activity;
	}

	public static GridView getGridView(CListGridView v) {
		return v.gridView;
	}

	public static Handler getHandler(CListGridView v) {
		return v.handler;
	}

	public static ArrayList getItemList(CListGridView v) {
		return v.itemList;
	}

	public static ArrayList getImageList(CListGridView v) {
		return v.imageList;
	}

	public static int getImageSize(CListGridView v) {
		return v.imageSize;
	}

	public static int getLastFirstVisible(CListGridView v) {
		return v.lastFirstVisible;
	}

	public static void setLastFirstVisible(CListGridView v, int first) {
		v.lastFirstVisible = first;
	}

	public static Runnable getLoadTask(CListGridView v) {
		return v.loadTask;
	}

	public static Dialog getLoadingDialog(CListGridView v) {
		return v.loadingDialog;
	}

	/**
	 * Returns the same dialog as getLoadingDialog.
	 */
	public static Dialog getProgressDialog(CListGridView v) {
		return v.loadingDialog;
	}

	public static int getPage(CListGridView v) {
		return v.page;
	}

	public static void setPage(CListGridView v, int page) {
		v.page = page;
	}

	public static void nextPage(CListGridView v) {
		v.page++;
	}

	public static int getPageCount(CListGridView v) {
		// 0 before any answer has been stored.
		return v.response == null ? 0 : v.response.pageCount;
	}

	public static ItemListRequest getRequest(CListGridView v) {
		return v.request;
	}

	public static ItemListResult getResponse(CListGridView v) {
		return v.response;
	}

	public static void setResponse(CListGridView v, ItemListResult response) {
		v.response = response;
	}

	public static String getSortOrder(CListGridView v) {
		return v.sortOrder;
	}

	public static int getSelectedIndex(CListGridView v) {
		return v.selectedIndex;
	}

	/** Records the chosen action and loads the grid again, sorted by it. */
	public static void setSelectedAction(CListGridView v, ActionItem action) {
		// An action not in the current list gives index -1. The bar then shows the action's title.
		// The reload starts from page 1 with reset set, and its thread is started right here on
		// the calling thread.
		v.selectedIndex = v.actions.indexOf(action);
		v.sortOrder = action.actionParam;
		v.actionBar.setText(action.title);
		v.page = 1;
		v.reset = true;
		v.loadingDialog.show();
		new Thread(v.loadTask).start();
	}

	public static void dismissPopup(CListGridView v) {
		if (v.popup != null)
			v.popup.dismiss();
	}

	public static boolean isLoading(CListGridView v) {
		return v.loading;
	}

	public static void setLoading(CListGridView v, boolean loading) {
		v.loading = loading;
	}

	public static boolean isReset(CListGridView v) {
		return v.reset;
	}

	/**
	 * setFiltered and setRefreshing both set the same reset flag.
	 */
	public static void setFiltered(CListGridView v, boolean reset) {
		v.reset = reset;
	}

	public static void setRefreshing(CListGridView v, boolean reset) {
		v.reset = reset;
	}

	public static void setLoaded(CListGridView v, boolean loaded) {
		v.loaded = loaded;
	}

	public static void setActions(CListGridView v, ArrayList actions) {
		v.actions = actions;
	}

	/** Called from the loading thread after a successful load: the grid takes the page on the UI thread. */
	public static void showEmptyState(CListGridView v) {
		v.handler.post(new GridRefreshTask(v));
	}

	/** Shows the failed answer's choices: its actions and, unless left out, reload. */
	public void handleLoadResult(BaseActivity a, LoadResult result) {
		// Clears the loading flag and closes the dialog first, so no progress stays up behind the
		// choices. The same items array that is shown is handed to the listener.
		loading = false;
		loadingDialog.dismiss();
		CharSequence[] items = result.getChoices(a);
		new AlertDialog.Builder(a).setIcon(R.drawable.alert_icon).setTitle(result.message)
				.setItems(items, new ActionChoiceListener(this, result, a, items)).show();
	}

	/** Offers the list's actions in the action bar. */
	public void showActions(ArrayList list) {
		// Replaces actions, so the popup and setSelectedAction use the new list.
		actions = list;
		actionBar.setVisibility(list.size() > 0 ? VISIBLE : GONE);
	}

	/** Opens the actions under the action bar. */
	final class ActionBarClickListener implements OnClickListener {
		@Override
		public void onClick(View bar) {
			// A new list and popup are built on every tap. The popup is kept in the popup field,
			// so dismissPopup closes the latest one.
			ListView list = new ListView(activity);
			list.setAdapter(new ActionListAdapter(CListGridView.this, actions));
			// Opaque white behind the rows.
			list.setBackgroundColor(0xFFFFFFFF);
			// As wide as this whole view and as tall as its rows. Focusable true lets the popup
			// take key and touch focus while it is open.
			popup = new PopupWindow(list, getWidth(), LayoutParams.WRAP_CONTENT, true);
			popup.showAsDropDown(bar);
		}
	}
}
