/*
 * Lists the user's conversations a page at a time. The constructor puts a loading footer under the
 * list and makes a RenderConfig built around MessageLastScrollListener the list's scroll listener.
 * It also routes the host's activity results to MessageLastActivityResultListener and starts
 * MessageLastLoader on a new thread. The loader and the other helpers work through the static
 * accessors, sharing page, page count, loading flag, last result and the item list. A finished
 * page reaches the UI thread through onMessagesLoaded and the handler.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.MessageLastActivityResultListener;
import unnamed.MessageLastAdapter;
import unnamed.MessageLastDismissListener;
import unnamed.MessageLastLoader;
import unnamed.MessageLastResult;
import unnamed.MessageLastScrollListener;
import unnamed.MessageLastUpdater;
import unnamed.RenderConfig;

/**
 * The user's conversations (screen 241), 20 a page, more on scrolling to the end; a chat left
 * with result 60235 reloads them.
 */
public class WeShopMessageLastListView extends RelativeLayout {
	private BaseActivity activity;
	private Handler handler = new Handler();
	private ListView listView;
	private View footerView;
	/**
	 * Null until setAdapter is called; this class never builds one.
	 */
	private MessageLastAdapter adapter;
	private List items = new ArrayList();
	private MessageLastResult lastResult;
	private int page = 1;
	private int pageCount;
	private boolean loading;
	private RenderConfig renderConfig;
	private Runnable loader;
	/**
	 * Two patterns are handed to helpers: the first is full, with year and seconds, while the
	 * second keeps only month, day, hour and minute.
	 */
	private DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DateFormat displayDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public WeShopMessageLastListView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.last_list_msg, this);
		listView = findViewById(R.id.msg_last_list);
		TextView footer = new TextView(activity);
		footer.setText(R.string.loading);
		footer.setPadding(12, 12, 12, 12);
		footerView = footer;
		// Added before any adapter is set, as older Android versions require for footer views.
		listView.addFooterView(footerView);
		renderConfig = new RenderConfig(new MessageLastScrollListener(this));
		// The list's scroll listener is this RenderConfig, and getRenderConfig returns the same
		// object.
		listView.setOnScrollListener(renderConfig);
		activity.resultListener = new MessageLastActivityResultListener(this);
		loader = new MessageLastLoader(this);
		// Started last, once the footer, the listeners and the host hook are in place.
		new Thread(loader).start();
	}

	public static BaseActivity getActivity(WeShopMessageLastListView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopMessageLastListView v) {
		return v.handler;
	}

	public static ListView getListView(WeShopMessageLastListView v) {
		return v.listView;
	}

	public static View getFooterView(WeShopMessageLastListView v) {
		return v.footerView;
	}

	public static MessageLastAdapter getAdapter(WeShopMessageLastListView v) {
		return v.adapter;
	}

	public static void setAdapter(WeShopMessageLastListView v, MessageLastAdapter adapter) {
		v.adapter = adapter;
	}

	public static List getItems(WeShopMessageLastListView v) {
		return v.items;
	}

	public static MessageLastResult getLastResult(WeShopMessageLastListView v) {
		return v.lastResult;
	}

	public static void setLastResult(WeShopMessageLastListView v, MessageLastResult result) {
		v.lastResult = result;
	}

	public static int getPage(WeShopMessageLastListView v) {
		return v.page;
	}

	public static void setPage(WeShopMessageLastListView v, int page) {
		// Lets a reload go back to an earlier page such as 1, whereas nextPage only counts up.
		v.page = page;
	}

	public static void nextPage(WeShopMessageLastListView v) {
		v.page++;
	}

	public static int getPageCount(WeShopMessageLastListView v) {
		return v.pageCount;
	}

	public static boolean isLoading(WeShopMessageLastListView v) {
		return v.loading;
	}

	public static void setLoading(WeShopMessageLastListView v, boolean loading) {
		v.loading = loading;
	}

	public static RenderConfig getRenderConfig(WeShopMessageLastListView v) {
		return v.renderConfig;
	}

	public static Runnable getLoader(WeShopMessageLastListView v) {
		return v.loader;
	}

	public static DateFormat getInputDateFormat(WeShopMessageLastListView v) {
		return v.inputDateFormat;
	}

	public static DateFormat getDisplayDateFormat(WeShopMessageLastListView v) {
		return v.displayDateFormat;
	}

	/** On the loader's thread: takes the page count, ends the load and has the page shown. */
	public static void onMessagesLoaded(WeShopMessageLastListView v) {
		// lastResult must be set through setLastResult first; pageCount is only ever written here,
		// copied from the result before the page is posted.
		v.pageCount = v.lastResult.pageCount;
		// The flag is cleared on the loader's thread, before the posted update has run.
		v.loading = false;
		v.handler.post(new MessageLastUpdater(v));
	}

	public static void showMessage(WeShopMessageLastListView v, BaseActivity activity, String message) {
		new AlertDialog.Builder(activity).setTitle(R.string.notice).setMessage(message)
				.setPositiveButton(R.string.ok, new MessageLastDismissListener(v)).show();
	}
}
