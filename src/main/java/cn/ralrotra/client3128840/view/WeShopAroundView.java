/*
 * Nearby shops list. The constructor builds a bar with the category label, search icon and input
 * above the list, then starts the first load on its own thread. The load task and its helpers
 * share state through the static accessors: keyword and category choose what to load, page and
 * pageCount track paging, and loading and refreshing mark a load in progress. A finished load
 * stores aroundResult and calls postResult, which runs AroundLoadResultRunnable on the UI thread.
 * Scroll events reach AroundScrollListener through renderConfig.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.AroundCategoryAdapter;
import unnamed.AroundCategoryClickListener;
import unnamed.AroundClickListener;
import unnamed.AroundEditorActionListener;
import unnamed.AroundItemClickListener;
import unnamed.AroundLoadResultRunnable;
import unnamed.AroundLoadTask;
import unnamed.AroundResult;
import unnamed.AroundScrollListener;
import unnamed.AroundShopAdapter;
import unnamed.AroundTextWatcher;
import unnamed.CityItem;
import unnamed.DialogUtil;
import unnamed.RenderConfig;

/**
 * Nearby shops (screen 205): a search box, a category filter and the list of shops, the next page
 * loading when the list is scrolled to its end; a row opens the shop's location detail.
 */
public class WeShopAroundView extends LinearLayout {
	/**
	 * Static, so one popup reference is shared by every instance. It holds the last popup opened
	 * and is null until the label is first tapped.
	 */
	private static PopupWindow categoryPopup;
	public InputMethodManager inputManager;
	private BaseActivity activity;
	private ActionItem action;
	/**
	 * Both lists are owned here and filled by the load helpers, and the adapters read them in
	 * place.
	 */
	private ArrayList shops = new ArrayList();
	private ArrayList categories = new ArrayList();
	private CityItem category;
	private TextView categoryText;
	private EditText searchInput;
	private ImageView searchIcon;
	private ListView listView;
	private Handler handler = new Handler();
	private Runnable loadTask = new AroundLoadTask(this);
	/**
	 * Wraps the scroll listener and is itself installed as the list's scroll listener.
	 */
	private RenderConfig renderConfig = new RenderConfig(new AroundScrollListener(this));
	private AroundResult aroundResult;
	private AroundShopAdapter adapter;
	private String keyword = "";
	/**
	 * Pages count from 1.
	 */
	private int page = 1;
	private int pageCount;
	/**
	 * -1 means no first visible position has been recorded yet.
	 */
	private int lastFirstVisible = -1;
	private boolean loading;
	private boolean refreshing;

	public WeShopAroundView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		// The page's action comes from the activity, so it must be set there before this view is
		// built.
		action = activity.actionItem;
		inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(activity);
		categoryText = new TextView(activity);
		categoryText.setText(R.string.around_all_categories);
		categoryText.setPadding(16, 12, 16, 12);
		categoryText.setOnClickListener(new CategoryClickListener());
		bar.addView(categoryText);
		searchIcon = new ImageView(activity);
		searchIcon.setImageResource(R.drawable.search_around);
		bar.addView(searchIcon);
		searchInput = new EditText(activity);
		searchInput.setSingleLine(true);
		searchInput.setHint(R.string.lbl_search);
		searchInput.setCursorVisible(false);
		searchInput.setOnClickListener(new AroundClickListener(this));
		searchInput.setOnEditorActionListener(new AroundEditorActionListener(this));
		searchInput.addTextChangedListener(new AroundTextWatcher(this));
		// Zero width with weight 1, so the input takes the bar's remaining width.
		bar.addView(searchInput, new LayoutParams(0, -2, 1));
		addView(bar);
		listView = new ListView(activity);
		listView.setOnScrollListener(renderConfig);
		listView.setOnItemClickListener(new AroundItemClickListener(this));
		addView(listView, new LayoutParams(-1, -1));
		// The first load starts here, off the UI thread, and its result comes back through
		// postResult.
		new Thread(loadTask).start();
	}

	/** Opens the categories under the category label. */
	final class CategoryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A new list and popup are built on every tap, showing the current categories.
			ListView list = new ListView(activity);
			list.setAdapter(new AroundCategoryAdapter(WeShopAroundView.this, activity, categories));
			list.setOnItemClickListener(new AroundCategoryClickListener(WeShopAroundView.this));
			// Half this view's width, wrapped height, and focusable.
			categoryPopup = new PopupWindow(list, getWidth() / 2, -2, true);
			categoryPopup.showAsDropDown(categoryText);
		}
	}

	public static PopupWindow getCategoryPopup() {
		return categoryPopup;
	}

	public static BaseActivity getActivity(WeShopAroundView v) {
		return v.activity;
	}

	public static ActionItem getAction(WeShopAroundView v) {
		return v.action;
	}

	public static ArrayList getShops(WeShopAroundView v) {
		return v.shops;
	}

	public static ArrayList getCategories(WeShopAroundView v) {
		return v.categories;
	}

	public static CityItem getCategory(WeShopAroundView v) {
		return v.category;
	}

	public static void setCategory(WeShopAroundView v, CityItem category) {
		v.category = category;
	}

	public static TextView getCategoryText(WeShopAroundView v) {
		return v.categoryText;
	}

	public static EditText getSearchInput(WeShopAroundView v) {
		return v.searchInput;
	}

	public static View getSearchIcon(WeShopAroundView v) {
		return v.searchIcon;
	}

	public static String getKeyword(WeShopAroundView v) {
		return v.keyword;
	}

	public static void setKeyword(WeShopAroundView v, String keyword) {
		v.keyword = keyword;
	}

	public static int getPage(WeShopAroundView v) {
		return v.page;
	}

	public static void setPage(WeShopAroundView v, int page) {
		v.page = page;
	}

	/**
	 * Moves to the following page. Checking it against pageCount is left to the caller.
	 */
	public static void nextPage(WeShopAroundView v) {
		v.page++;
	}

	public static int getPageCount(WeShopAroundView v) {
		return v.pageCount;
	}

	public static void setPageCount(WeShopAroundView v, int pageCount) {
		v.pageCount = pageCount;
	}

	public static boolean isLoading(WeShopAroundView v) {
		return v.loading;
	}

	public static void setLoading(WeShopAroundView v, boolean loading) {
		v.loading = loading;
	}

	public static void setRefreshing(WeShopAroundView v, boolean refreshing) {
		v.refreshing = refreshing;
	}

	public static int getLastFirstVisible(WeShopAroundView v) {
		return v.lastFirstVisible;
	}

	public static void setLastFirstVisible(WeShopAroundView v, int first) {
		v.lastFirstVisible = first;
	}

	public static Runnable getLoadTask(WeShopAroundView v) {
		return v.loadTask;
	}

	public static AroundResult getAroundResult(WeShopAroundView v) {
		return v.aroundResult;
	}

	public static void setAroundResult(WeShopAroundView v, AroundResult result) {
		v.aroundResult = result;
	}

	public static void postResult(WeShopAroundView v) {
		// The handler was made with the view, so the result is applied on the UI thread.
		v.handler.post(new AroundLoadResultRunnable(v));
	}

	public static AroundShopAdapter getAdapter(WeShopAroundView v) {
		return v.adapter;
	}

	public static void setAdapter(WeShopAroundView v, AroundShopAdapter adapter) {
		v.adapter = adapter;
	}

	public static RenderConfig getRenderConfig(WeShopAroundView v) {
		return v.renderConfig;
	}

	public static ListView getListView(WeShopAroundView v) {
		return v.listView;
	}

	public static void showError(WeShopAroundView v, BaseActivity activity, String message) {
		DialogUtil.showErrorDialog(activity, message, null);
	}
}
