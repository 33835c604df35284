/*
 * Builds a vertical page with a web view above a list that takes the remaining height, and starts
 * loading from its constructor. Each load shows the progress dialog and runs the one shared
 * loadRunnable on a new thread. Success is handed to showDetail, which posts the drawing to the UI
 * thread; failure goes to renderResult, which offers the result's choices. The activity's refresh
 * and reload callbacks are pointed at this view. The static accessors let those helpers read and
 * set the loading flag and the detail between steps.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.AppConfig;
import unnamed.ContentShowInfo;
import unnamed.LoadResult;
import unnamed.LoadingDialog;
import unnamed.PersonDetailAdapter;
import unnamed.PersonDetailDialogListener;
import unnamed.PersonDetailLoadRunnable;
import unnamed.PersonDetailRefreshCallback;
import unnamed.PersonDetailReloadCallback;

/**
 * A person's detail page (220): the server's HTML for the item's sourceId and parameters, and the
 * rows of people it lists.
 */
public class PersonDetailPageView extends LinearLayout {
	private BaseActivity activity;
	private ActionItem params;
	private boolean loading;
	private ContentShowInfo detail;
	/**
	 * Created with the view, so its posts run on the thread that built the page, the UI thread.
	 */
	private Handler handler = new Handler();
	private Dialog progressDialog;
	/**
	 * One runnable instance serves every load, and each load starts it on a fresh thread.
	 */
	private Runnable loadRunnable = new PersonDetailLoadRunnable(this);
	private WebView webView;
	private ListView listView;

	public PersonDetailPageView(BaseActivity act, ActionItem item) {
		super(act);
		activity = act;
		params = item;
		setOrientation(VERTICAL);
		webView = new WebView(act);
		addView(webView, new LayoutParams(-1, -2));
		listView = new ListView(act);
		// Zero height with weight 1, so the list fills whatever the web view leaves.
		addView(listView, new LayoutParams(-1, 0, 1));
		progressDialog = LoadingDialog.create(act);
		// Replaces the callbacks the activity held, so its refresh and reload now act on this
		// page.
		act.refreshCallback = new PersonDetailRefreshCallback(this);
		act.reloadCallback = new PersonDetailReloadCallback(this);
		reloadDetail(this, act);
	}

	/** Offers a failed answer's choices: its actions and, unless left out, loading again. */
	public void renderResult(BaseActivity act, LoadResult result) {
		// The flag is cleared and the progress dialog closed before the choices appear, so the
		// page no longer counts as loading while they are shown.
		loading = false;
		progressDialog.dismiss();
		CharSequence[] items = result.getChoices(act);
		new AlertDialog.Builder(act).setIcon(R.drawable.alert_icon).setTitle(result.message)
				.setItems(items, new PersonDetailDialogListener(this, result, act, items)).show();
	}

	/** Called from the loading thread: shows the page's HTML and rows on the UI thread. */
	public static void showDetail(PersonDetailPageView v, BaseActivity act, String html) {
		// Read on the calling thread before the post, so the detail must already be set through
		// setDetail. The posted code draws this captured value even if detail changes afterwards.
		ContentShowInfo info = v.detail;
		v.handler.post(() -> {
			// The base URL lets relative links and resources in the HTML resolve against the
			// server.
			v.webView.loadDataWithBaseURL(AppConfig.getBaseUrl(act, ""), html, "text/html", "utf-8", null);
			v.listView.setAdapter(new PersonDetailAdapter(v, act, info.persons));
			act.showContentInfo(info);
		});
	}

	/** Loads the page again from the server. */
	public static void reloadDetail(PersonDetailPageView v, BaseActivity act) {
		v.progressDialog.show();
		new Thread(v.loadRunnable).start();
	}

	public static BaseActivity getActivity(PersonDetailPageView v) {
		return v.activity;
	}

	public static ActionItem getParams(PersonDetailPageView v) {
		return v.params;
	}

	public static boolean isLoading(PersonDetailPageView v) {
		return v.loading;
	}

	public static void setLoading(PersonDetailPageView v, boolean loading) {
		v.loading = loading;
	}

	public static ContentShowInfo getDetail(PersonDetailPageView v) {
		return v.detail;
	}

	public static void setDetail(PersonDetailPageView v, ContentShowInfo info) {
		v.detail = info;
	}

	public static Handler getHandler(PersonDetailPageView v) {
		return v.handler;
	}

	public static Dialog getProgressDialog(PersonDetailPageView v) {
		return v.progressDialog;
	}

	public static Runnable getLoadRunnable(PersonDetailPageView v) {
		return v.loadRunnable;
	}
}
