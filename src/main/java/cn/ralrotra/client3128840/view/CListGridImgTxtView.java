/*
 * Lays out an option bar, a notice line and a two-column grid, then shows a progress dialog and
 * starts DataLoadTask on a thread. The loader works through the static accessors: it sets page
 * data and flags, and on success calls postPageUpdate. That posts the grid update, then the option
 * bar update, to the UI thread. Choosing an option records it, and reloadWithSelection runs the
 * same task again from page 1 with clearPending set.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.DataLoadTask;
import unnamed.ItemDialogClickListener;
import unnamed.ItemListRequest;
import unnamed.ItemListResult;
import unnamed.ListUpdateTask;
import unnamed.LoadResult;
import unnamed.LoadingDialog;
import unnamed.OptionBarAdapter;

/**
 * An image-text grid (screen 3): cards with picture, title and price, or pictures of sub-lists that a
 * tap opens in place. The option bar above loads the list again with the chosen option; a list that
 * stays empty shows the server's notice.
 */
public class CListGridImgTxtView extends LinearLayout {
	private static final int COLUMNS = 2;

	private BaseActivity activity;
	private ItemListRequest request;
	private GridView optionBar;
	private GridView gridView;
	// The server's notice to the list.
	private TextView emptyView;
	private Handler handler = new Handler();
	private Dialog progressDialog;
	private Runnable loadTask;
	private ArrayList items = new ArrayList();
	private ArrayList images = new ArrayList();
	private ArrayList options = new ArrayList();
	private ItemListResult pageData;
	private String queryOption = "";
	/**
	 * Index of the chosen option in options; -1 when none is chosen or the option is not in the
	 * current list.
	 */
	private int selectedIndex = -1;
	/**
	 * Half the screen width: a 1080-pixel screen gives 540-pixel columns.
	 */
	private int columnWidth;
	private int page = 1;
	private boolean loading;
	// Set when the next page replaces the lists instead of adding to them.
	private boolean clearPending;
	// True until the first page has come.
	private boolean firstLoad = true;

	public CListGridImgTxtView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		request = new ItemListRequest(item.actionParam);
		setOrientation(VERTICAL);
		columnWidth = activity.screenWidth / COLUMNS;
		optionBar = new GridView(activity);
		optionBar.setVisibility(GONE);
		addView(optionBar, new LayoutParams(-1, -2));
		emptyView = new TextView(activity);
		emptyView.setPadding(16, 24, 16, 24);
		emptyView.setVisibility(GONE);
		addView(emptyView);
		gridView = new GridView(activity);
		gridView.setNumColumns(COLUMNS);
		gridView.setColumnWidth(columnWidth);
		addView(gridView, new LayoutParams(-1, -1));
		// The dialog is shown before the loading thread starts, so it is up while the first page
		// loads.
		progressDialog = LoadingDialog.create(activity);
		loadTask = new DataLoadTask(this);
		progressDialog.show();
		new Thread(loadTask).start();
	}

	public static BaseActivity getHostActivity(CListGridImgTxtView v) {
		return v.activity;
	}

	public static GridView getGridView(CListGridImgTxtView v) {
		return v.gridView;
	}

	public static Handler getHandler(CListGridImgTxtView v) {
		return v.handler;
	}

	public static ArrayList getItems(CListGridImgTxtView v) {
		return v.items;
	}

	public static ArrayList getImages(CListGridImgTxtView v) {
		return v.images;
	}

	public static int getColumnWidth(CListGridImgTxtView v) {
		return v.columnWidth;
	}

	/** 1: the grid shows the lists as they are, so its adapter is told when a list ends differently. */
	public static int getDisplayMode(CListGridImgTxtView v) {
		return 1;
	}

	public static Runnable getLoadTask(CListGridImgTxtView v) {
		return v.loadTask;
	}

	public static int getPage(CListGridImgTxtView v) {
		return v.page;
	}

	public static void setPage(CListGridImgTxtView v, int page) {
		v.page = page;
	}

	public static ItemListResult getPageData(CListGridImgTxtView v) {
		return v.pageData;
	}

	public static void setPageData(CListGridImgTxtView v, ItemListResult data) {
		v.pageData = data;
	}

	public static Dialog getProgressDialog(CListGridImgTxtView v) {
		return v.progressDialog;
	}

	public static String getQueryOption(CListGridImgTxtView v) {
		return v.queryOption;
	}

	public static ItemListRequest getRequestParams(CListGridImgTxtView v) {
		return v.request;
	}

	public static int getSelectedIndex(CListGridImgTxtView v) {
		return v.selectedIndex;
	}

	public static void setSelectedAction(CListGridImgTxtView v, ActionItem option) {
		// indexOf on the current options gives -1 for an option not among them. The option's
		// actionParam becomes the query option for the next load.
		v.selectedIndex = v.options.indexOf(option);
		v.queryOption = option.actionParam;
	}

	/** Loads the list again from its first page with the chosen option. */
	public static void reloadWithSelection(CListGridImgTxtView v) {
		// Page goes back to 1 and clearPending is set before the thread starts, so the load task
		// sees both when it runs.
		v.page = 1;
		v.clearPending = true;
		v.progressDialog.show();
		new Thread(v.loadTask).start();
	}

	public static boolean isClearPending(CListGridImgTxtView v) {
		return v.clearPending;
	}

	public static void setClearPending(CListGridImgTxtView v, boolean clear) {
		v.clearPending = clear;
	}

	public static void setFirstLoad(CListGridImgTxtView v, boolean first) {
		v.firstLoad = first;
	}

	public static void setLoading(CListGridImgTxtView v, boolean loading) {
		v.loading = loading;
	}

	/** Called from the loading thread after a successful load: the grid and the option bar take the page. */
	public static void postPageUpdate(CListGridImgTxtView v) {
		v.handler.post(new ListUpdateTask(v));
		// pageData must already be set, since its actions are read now. Both runnables go to the
		// same handler and so run in this order.
		v.handler.post(v.new OptionBarUpdate(v.pageData.actions));
	}

	/** The notice goes once the grid holds something. */
	public static void hideEmptyView(CListGridImgTxtView v, String notice) {
		v.emptyView.setVisibility(GONE);
	}

	/** A list that stays empty shows the server's notice in its place, if there is one. */
	public void showEmptyView(String notice) {
		emptyView.setText(notice);
		// An empty notice hides the line. The notice must not be null, since equals is called on
		// it.
		emptyView.setVisibility(notice.equals("") ? GONE : VISIBLE);
	}

	/** Shows the failed answer's choices: its actions and, unless left out, reload. */
	public void showLoadResult(BaseActivity a, LoadResult result) {
		// Clears the loading flag and closes the progress dialog before the choices are shown, so
		// no progress stays up behind them.
		loading = false;
		progressDialog.dismiss();
		// The same array is shown and handed to the listener, so a tapped position refers to it.
		CharSequence[] choices = result.getChoices(a);
		new AlertDialog.Builder(a).setIcon(R.drawable.alert_icon).setTitle(result.message)
				.setItems(choices, new ItemDialogClickListener(this, result, a, choices)).show();
	}

	/** Shows the page's options in a bar of one row. */
	final class OptionBarUpdate implements Runnable {
		private ArrayList list;

		OptionBarUpdate(ArrayList list) {
			this.list = list;
		}

		@Override
		public void run() {
			// options is replaced on the UI thread, so a later setSelectedAction indexes the bar's
			// current list.
			options = list;
			// At least one column even for an empty list; the bar is hidden in that case.
			optionBar.setNumColumns(Math.max(1, list.size()));
			optionBar.setAdapter(new OptionBarAdapter(CListGridImgTxtView.this, list));
			optionBar.setVisibility(list.size() > 0 ? VISIBLE : GONE);
		}
	}
}
