/*
 * Shows a module page in one of two layered views: a scrolling ModulePageLayout at the back and a
 * WebView on top that starts hidden. reloadPage shows a progress dialog and runs the load runnable
 * on a new thread. onLoadComplete posts a bind runnable back to the UI thread, and renderResult
 * shows a dialog of choices when a load fails. Helper classes set and read the loaded ModuleInfo
 * and the loading flag through the static accessors, and the constructor installs two of them as
 * the activity's reload and refresh callbacks.
 */
package cn.ralrotra.client3128840.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.ModulePageLayout;
import unnamed.ActionItem;
import unnamed.LoadResult;
import unnamed.LoadingDialog;
import unnamed.ModuleInfo;
import unnamed.ModulePageBindRunnable;
import unnamed.ModulePageDownloadListener;
import unnamed.ModulePageItemClickListener;
import unnamed.ModulePageLoadCallback;
import unnamed.ModulePageLoadRunnable;
import unnamed.ModulePageRefreshCallback;
import unnamed.ModulePageWebViewClient;

/**
 * A module page (screen 12): the server's HTML in a web view, or its modules laid out on the page's
 * background. The item's sourceId names the module, its parameters go along.
 */
public class ModulePageView extends FrameLayout {
	private BaseActivity activity;
	private ActionItem item;
	/**
	 * Holds the renderer, so a layout taller than the screen can scroll.
	 */
	private ScrollView backgroundView;
	private ModulePageLayout renderer;
	private WebView webView;
	private ModuleInfo moduleInfo;
	private boolean loading;
	private Handler handler = new Handler();
	private ProgressDialog progressDialog;
	/**
	 * One Runnable reused by every load that reloadPage starts.
	 */
	private Runnable loadRunnable;

	public ModulePageView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		this.item = item;
		backgroundView = new ScrollView(activity);
		renderer = new ModulePageLayout(activity);
		backgroundView.addView(renderer);
		addView(backgroundView, new LayoutParams(-1, -1));
		webView = new WebView(activity);
		webView.setWebViewClient(new ModulePageWebViewClient(this));
		webView.setDownloadListener(new ModulePageDownloadListener(this));
		// Hidden at first, so the module layout behind it is what shows until other code makes it
		// visible.
		webView.setVisibility(GONE);
		addView(webView, new LayoutParams(-1, -1));
		progressDialog = LoadingDialog.create(activity);
		loadRunnable = new ModulePageLoadRunnable(this);
		activity.reloadCallback = new ModulePageLoadCallback(this);
		activity.refreshCallback = new ModulePageRefreshCallback(this);
		// The first load starts from the constructor, with the progress dialog shown.
		reloadPage(this);
	}

	public static BaseActivity getActivity(ModulePageView v) {
		return v.activity;
	}

	public static View getBackgroundView(ModulePageView v) {
		return v.backgroundView;
	}

	public static WebView getWebView(ModulePageView v) {
		return v.webView;
	}

	public static ModulePageLayout getRenderer(ModulePageView v) {
		return v.renderer;
	}

	public static ModuleInfo getModuleInfo(ModulePageView v) {
		return v.moduleInfo;
	}

	public static void setResult(ModulePageView v, ModuleInfo info) {
		v.moduleInfo = info;
	}

	public static boolean isLoading(ModulePageView v) {
		return v.loading;
	}

	public static void setLoading(ModulePageView v, boolean loading) {
		v.loading = loading;
	}

	public static String getModuleId(ModulePageView v) {
		return v.item.sourceId;
	}

	public static String getModuleKey(ModulePageView v) {
		return v.item.actionParam;
	}

	public static Handler getHandler(ModulePageView v) {
		return v.handler;
	}

	/**
	 * Returns the same handler as getHandler, so errors and results go through one UI queue.
	 */
	public static Handler getErrorHandler(ModulePageView v) {
		return v.handler;
	}

	public static ProgressDialog getProgressDialog(ModulePageView v) {
		return v.progressDialog;
	}

	public static Runnable getLoadRunnable(ModulePageView v) {
		return v.loadRunnable;
	}

	/** Called from the loading thread: shows the loaded page on the UI thread. */
	public static void onLoadComplete(ModulePageView v) {
		v.handler.post(new ModulePageBindRunnable(v));
	}

	/** Redraws what is shown. */
	public static void refreshContent(ModulePageView v) {
		// Only marks this frame for a redraw; nothing is fetched.
		v.invalidate();
	}

	/** Loads the page again from the server. */
	public static void reloadPage(ModulePageView v) {
		v.progressDialog.show();
		// Each call starts a new thread on the same Runnable instance.
		new Thread(v.loadRunnable).start();
	}

	/** Shows the failed answer's choices: its actions and, unless left out, reload. */
	public void renderResult(Activity a, LoadResult result) {
		// The failed load ends here, so loading is cleared.
		loading = false;
		// The progress dialog is dismissed before the choice dialog appears, so the two never show
		// together.
		progressDialog.dismiss();
		CharSequence[] items = result.getChoices(a);
		new AlertDialog.Builder(a).setIcon(R.drawable.alert_icon).setTitle(result.message)
				.setItems(items, new ModulePageItemClickListener(this, result, a, items)).show();
	}
}
