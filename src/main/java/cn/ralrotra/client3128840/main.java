/*
 * The launcher activity inflates its start-page layout at once but attaches it only on the first
 * findViewById after the page info is known. onCreate starts a StartupLoader thread, and
 * onActivityResult counts down the current latch. afterLogin runs on that thread: it registers
 * push, fetches the start page, stores its data on the activity and posts the runnable for the
 * page's mode. The static getters and setters give helper classes access to the activity's private
 * state.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.ralrotra.client3128840.component.ModulePageLayout;
import unnamed.ActionItem;
import unnamed.AdapterLoadTask;
import unnamed.AppConfig;
import unnamed.HttpClient;
import unnamed.ItemLauncher;
import unnamed.ItemListLauncher;
import unnamed.LoadResult;
import unnamed.LoginCheckTask;
import unnamed.PageContentLoader;
import unnamed.PageGridAdapter;
import unnamed.PageList;
import unnamed.PrefsHelper;
import unnamed.PushRegistrar;
import unnamed.SplashScreenSetup;
import unnamed.StartPageInfo;
import unnamed.StartupLoader;

/**
 * The launcher: logs in (StartupLoader), loads the start page from the server and shows it in the
 * mode the page info names.
 */
public class main extends Activity {
	/**
	 * Bound to the main looper, so runnables posted from the loader thread run on the UI thread in
	 * the order they are posted.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Replaced with a fresh one each time getContentLoader builds a loader, so each load waits on
	 * its own single count.
	 */
	private static CountDownLatch latch = new CountDownLatch(1);
	private static boolean pageLoaded;
	public static boolean hasRegistered;
	/** The push token: this device's id, sent to /apns/Bind and named to the push socket. */
	public static String tsid;
	public CordovaWebView cordovaView;
	private PrefsHelper prefs;
	private volatile boolean loading;
	private StartPageInfo pageInfo;
	private View content;
	private List listData = new ArrayList();
	private List tabItems = new ArrayList();
	private PageGridAdapter tabAdapter;
	private AdapterLoadTask adapterLoadTask;
	private LoginCheckTask loginCheckTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = getLayoutInflater().inflate(R.layout.main, null);
		// String.valueOf turns a missing id into the text "null" rather than a null reference.
		tsid = String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		// The startup work, including the network request in afterLogin, runs off the UI thread.
		new Thread(getContentLoader(this)).start();
	}

	/**
	 * The start page's views. They become the content view once the page is known, so that a web
	 * app's window options (SplashScreenSetup) come before it.
	 */
	@Override
	public <T extends View> T findViewById(int id) {
		// Until pageInfo is set, lookups search the detached tree. The first lookup after that
		// attaches it; from then on the tree has a parent, so it is attached only once.
		if (pageInfo != null && content.getParent() == null)
			setContentView(content);
		return content.findViewById(id);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent with RELOAD true starts a new loader; getContentLoader replaces the latch
		// before it starts.
		if (intent.getBooleanExtra("RELOAD", false))
			new Thread(getContentLoader(this)).start();
	}

	/** Login or registration (request 1) has stored the login string; the loader goes on. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			AppConfig.loginStr = getSharedPreferences("login", 0).getString("loginstr", "");
			// Releases whichever latch getContentLoader made last.
			latch.countDown();
		}
	}

	public static PrefsHelper getSpUtil() {
		// Builds a new PrefsHelper on every call, over the preferences file named after the
		// package, reached through MyApplication.instance.
		return new PrefsHelper(MyApplication.instance.getSharedPreferences("cn.ralrotra.client3128840_preferences", 0));
	}

	public static boolean isServiceRunning(Context context, String className) {
		// Looks at no more than 100 running services and matches the full class name exactly.
		for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100))
			if (info.service.getClassName().equals(className))
				return true;
		return false;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static CountDownLatch getLatch() {
		return latch;
	}

	/** A new loader, with a new latch for it to wait on. */
	public static Runnable getContentLoader(main a) {
		// The latch is replaced before the loader is built, so a countDown from onActivityResult
		// after this point reaches the new one.
		latch = new CountDownLatch(1);
		return new StartupLoader(a);
	}

	public static void setPrefs(main a, PrefsHelper p) {
		a.prefs = p;
	}

	public static PrefsHelper getPrefs(main a) {
		return a.prefs;
	}

	public static void onLoggedIn(main a) {
		MyApplication.isLoggedIn = true;
	}

	/** Loads the start page and hands it to the runnable of its mode. Runs on the loader thread. */
	public static void afterLogin(main a) throws Exception {
		// Push registration runs synchronously on this same thread, before the start page is
		// requested.
		new PushRegistrar(a).run();
		JSONObject json = HttpClient.request(a, AppConfig.getBaseUrl(a, "") + "/weshop/index/WsStartPage." + AppConfig.extension + "?" + AppConfig.getCommonParams(a), 0, false, false);
		// A failed status ends the load, with the server's message as the exception text.
		LoadResult status = new LoadResult(json.optJSONObject("StatusInfo"));
		if (!status.success)
			throw new Exception(status.message);
		StartPageInfo info = new StartPageInfo(json.getJSONObject("PageInfo"));
		MyApplication.firstLink = json.getJSONObject("PageInfo").optString("FirstLink");
		MyApplication.secondLink = json.getJSONObject("PageInfo").optString("SecondLink");
		PageList items = new PageList();
		List data = new ArrayList();
		JSONArray array = json.optJSONArray("Items");
		// A missing Items array leaves both lists empty. Each entry becomes a row map keyed
		// ItemImage, ItemText, ItemComment and ActionItem, and the same ActionItem object is also
		// added to items.
		for (int i = 0; array != null && i < array.length(); i++) {
			ActionItem item = new ActionItem(array.getJSONObject(i));
			HashMap map = new HashMap();
			map.put("ItemImage", array.getJSONObject(i).optString("Image"));
			map.put("ItemText", item.title);
			map.put("ItemComment", array.getJSONObject(i).optString("Comment"));
			map.put("ActionItem", item);
			data.add(map);
			items.items.add(item);
		}
		List tabs = new ArrayList();
		array = json.optJSONArray("Tabs");
		for (int i = 0; array != null && i < array.length(); i++)
			tabs.add(new ActionItem(array.getJSONObject(i)));
		// Set on the UI thread, after the loading text (ReadyPoster) has looked up its view.
		handler.post(() -> a.pageInfo = info);
		// Both lists are assigned here on the loader thread before the mode runnable is posted, so
		// that runnable finds them set.
		a.listData = data;
		a.tabItems = tabs;
		// The first match wins: a web-app config; then open 1 with at least one item, which
		// launches the first item; then open 2, which shows the item list. Anything else,
		// including open 1 with no items, falls to PageContentLoader.
		if (info.webAppConfig != null)
			handler.post(new SplashScreenSetup(a));
		else if (info.open == 1 && items.items.size() > 0)
			handler.post(new ItemLauncher(a, (ActionItem) items.items.get(0)));
		else if (info.open == 2)
			handler.post(new ItemListLauncher(a, items));
		else
			handler.post(new PageContentLoader(a));
	}

	public static void setLoading(main a, boolean value) {
		a.loading = value;
	}

	public static void setPageLoaded(boolean value) {
		pageLoaded = value;
	}

	public static StartPageInfo getPageInfo(main a) {
		return a.pageInfo;
	}

	public static List getListData(main a) {
		return a.listData;
	}

	public static List getTabItems(main a) {
		return a.tabItems;
	}

	public static ListView getSimpleListView(main a) {
		return (ListView) a.findViewById(R.id.simple_list);
	}

	public static ListView getDetailListView(main a) {
		return (ListView) a.findViewById(R.id.detail_list);
	}

	public static WebView getWebView(main a) {
		return (WebView) a.findViewById(R.id.main_webview);
	}

	/** Shows the web view in place of the lists. */
	public static void prepareWebView(main a) {
		// 8 is View.GONE and 0 is View.VISIBLE. Each findViewById here may also attach the content
		// view once the page info is set.
		a.findViewById(R.id.main_loading).setVisibility(8);
		a.findViewById(R.id.main_lists).setVisibility(8);
		a.findViewById(R.id.main_content).setVisibility(0);
		a.findViewById(R.id.main_tabbar).setVisibility(0);
		getWebView(a).setVisibility(0);
	}

	public static ModulePageLayout getModulePageLayout(main a) {
		return (ModulePageLayout) a.findViewById(R.id.module_layout);
	}

	public static ModulePageLayout getPageRenderer(main a) {
		return getModulePageLayout(a);
	}

	public static GridView getTabGrid(main a) {
		return (GridView) a.findViewById(R.id.tab_grid);
	}

	public static PageGridAdapter getTabAdapter(main a) {
		return a.tabAdapter;
	}

	public static void setTabAdapter(main a, PageGridAdapter adapter) {
		a.tabAdapter = adapter;
	}

	public static boolean isAdapterLoadEnabled(main a) {
		return true;
	}

	public static AdapterLoadTask getAdapterLoadTask(main a) {
		return a.adapterLoadTask;
	}

	public static void setAdapterLoadTask(main a, AdapterLoadTask task) {
		a.adapterLoadTask = task;
	}

	public static LoginCheckTask getLoginCheckTask(main a) {
		return a.loginCheckTask;
	}

	public static void setLoginCheckTask(main a, LoginCheckTask task) {
		a.loginCheckTask = task;
	}
}
