/*
 * Shows an article from the server in a WebView. getHtml wraps the article in a page that carries
 * the chosen font size and colours. The layout adds a hidden toolbar at the bottom and two
 * floating buttons at the sides. Every load runs loadContent on a new thread with a progress
 * dialog up; load sets url and resets the page to 1 first, and back, forward, refresh and links
 * inside the article all go through it. Navigation uses two stacks: historyback holds the links
 * read, with the current one on top, and historyforward holds the ones stepped back from. The
 * public fields are shared with the helper classes that the constructor installs as listeners and
 * activity callbacks, and reader preferences are kept in the htmlshow shared preferences.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Stack;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionDialogClickListener;
import unnamed.ActionItem;
import unnamed.ActivityResultListener;
import unnamed.BackClickListener;
import unnamed.CloseMenuListener;
import unnamed.ContentLoadCallback;
import unnamed.ContentReloadCallback;
import unnamed.ContentShowChromeClient;
import unnamed.ContentShowInfo;
import unnamed.ContentShowTouchListener;
import unnamed.ContentTouchListener;
import unnamed.DialogShowTask;
import unnamed.ForwardClickListener;
import unnamed.LoadContentTask;
import unnamed.LoadResult;
import unnamed.LoadingDialog;
import unnamed.MenuUpdater;
import unnamed.NightModeMenuListener;
import unnamed.NoOptimizeMenuListener;
import unnamed.OpenInBrowserMenuListener;
import unnamed.RefreshClickListener;
import unnamed.ShowImageMenuListener;
import unnamed.TextSizeMenuListener;

/**
 * The content reader (screen 9): an article from the server in a web view, with back, forward,
 * refresh and share, and a menu for night mode, text size, pictures and the article's own page.
 * Links in the article open in the reader.
 */
public class ContentShowView extends RelativeLayout {
	public BaseActivity context;
	public ActionItem actionItem;
	/**
	 * Page of the article to load; every load resets it to 1.
	 */
	public int CurrentPage = 1;
	public Runnable loadContent;
	/**
	 * Cleared when a failed answer's dialog is shown.
	 */
	public boolean loading;
	public int screenwidth;
	public int screenHeight;
	/**
	 * The article body; getHtml wraps it on every call, so its current contents are what gets
	 * shown.
	 */
	public StringBuilder webcontent = new StringBuilder();
	public SharedPreferences prefs;
	/**
	 * Chooses the colours in getHtml; nothing in this file reads it from prefs.
	 */
	public boolean NightMode;
	public ContentShowInfo contentshowInfo;
	// The link shown; "" for the article the item names.
	public String url = "";
	public String NavID = "";
	// "1" asks the server for a fresh copy on the next load only.
	public String Refresh = "0";
	public ProgressDialog progressDialog;
	public Handler mHandler = new Handler();
	public WebView webView;
	/**
	 * Set outside this file when a page's upload field asks for a file; UploadResultListener
	 * answers it once and then clears it.
	 */
	public ValueCallback mUploadMessage;
	public int webviewtool_y;
	public boolean canscroll;
	public boolean change;
	public View goback, menu, toolbar, shareButton;
	// The links read, the one shown on top.
	public Stack historyback = new Stack();
	/**
	 * Links stepped back from; forward moves them back onto historyback, and following a new link
	 * clears them.
	 */
	private Stack historyforward = new Stack();
	public AlertDialog dialog;
	public Menu mMenu;
	public String OrgURL = "";
	public String webUrl;

	public ContentShowView(BaseActivity activity, ActionItem item) {
		super(activity);
		context = activity;
		actionItem = item;
		// Keys read here: txtSize, NightMode, NoOptimize and ShowImg.
		prefs = activity.getSharedPreferences("htmlshow", Context.MODE_PRIVATE);
		screenwidth = activity.screenWidth;
		screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		progressDialog = LoadingDialog.create(activity);
		loadContent = new LoadContentTask(this);
		webView = new WebView(activity);
		webView.setWebViewClient(new ReaderClient());
		webView.setWebChromeClient(new ContentShowChromeClient(this, new WebChromeClient()));
		addView(webView, new LayoutParams(-1, -1));

		LinearLayout bar = new LinearLayout(activity);
		// ARGB colour: 0xEE alpha is nearly opaque, while the floating buttons' 0x99 is about 60%
		// (153/255).
		bar.setBackgroundColor(0xEE333333);
		addButton(bar, R.string.webviewtool_back).setOnClickListener(new BackClickListener(this));
		addButton(bar, R.string.webviewtool_forward).setOnClickListener(new ForwardClickListener(this));
		addButton(bar, R.string.webviewtool_refresh).setOnClickListener(new RefreshClickListener(this));
		shareButton = addButton(bar, R.string.webviewtool_share);
		// Starts hidden and is kept in toolbar so that other code can show it.
		bar.setVisibility(GONE);
		LayoutParams barParams = new LayoutParams(-1, -2);
		// Pinned to the bottom and drawn over the web view, because RelativeLayout draws later
		// children on top.
		barParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(bar, barParams);
		toolbar = bar;

		goback = floatingButton("<", ALIGN_PARENT_LEFT);
		goback.setOnTouchListener(new ContentTouchListener(this));
		menu = floatingButton("\u2261", ALIGN_PARENT_RIGHT);
		menu.setOnTouchListener(new ContentShowTouchListener(this, item));

		activity.menuUpdater = new MenuUpdater(this);
		activity.refreshCallback = new ContentLoadCallback(this);
		activity.reloadCallback = new ContentReloadCallback(this);
		activity.resultListener = new UploadResultListener();
		// The first entry is the empty url, which stands for the item's own article, so back can
		// return to it.
		historyback.push(url);
		progressDialog.show();
		new Thread(loadContent).start();
	}

	private TextView addButton(LinearLayout bar, int text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(0xFFFFFFFF);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 16, 0, 16);
		// Width 0 with weight 1 gives each button an equal share of the bar, e.g. a quarter each
		// for the four buttons.
		bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
		return button;
	}

	private View floatingButton(String text, int side) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(22);
		button.setTextColor(0xFFFFFFFF);
		button.setBackgroundColor(0x99333333);
		button.setPadding(20, 12, 20, 12);
		LayoutParams params = new LayoutParams(-2, -2);
		params.addRule(side);
		// Vertically centred on its side, floating over the web view.
		params.addRule(CENTER_VERTICAL);
		addView(button, params);
		return button;
	}

	/** The article as the web view shows it, in the chosen text size and colours. */
	public String getHtml() {
		// Falls back to the small text style when no size has been saved.
		int size = prefs.getInt("txtSize", android.R.style.TextAppearance_Small);
		// Maps the stored style id to a CSS size: Small gives 14px, Medium gives 18px, and any
		// other value gives 22px.
		String fontSize = size == android.R.style.TextAppearance_Small ? "14px" : size == android.R.style.TextAppearance_Medium ? "18px" : "22px";
		String colors = NightMode ? "color:#C8C8C8;background:#1E1E1E;" : "color:#222222;background:#FFFFFF;";
		// The viewport meta makes the page as wide as the device, so text wraps instead of being
		// shown zoomed out.
		return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/><style>body{font-size:" + fontSize + ";" + colors
				+ "}</style></head><body>" + webcontent + "</body></html>";
	}

	/** Shows the failed answer's choices (called from the loading thread). */
	public void GetActionDialog(Context c, LoadResult result) {
		loading = false;
		// The dialog is built on the calling thread; only showing it is posted to the handler.
		CharSequence[] items = result.getChoices(c);
		AlertDialog.Builder builder = new AlertDialog.Builder(c).setIcon(R.drawable.alert_icon).setTitle(result.message)
				.setItems(items, new ActionDialogClickListener(this, result, c, items));
		mHandler.post(new DialogShowTask(this, builder));
	}

	private void load(String link) {
		// url is set before the thread starts, so loadContent reads the new link.
		url = link;
		CurrentPage = 1;
		progressDialog.show();
		new Thread(loadContent).start();
	}

	public void back() {
		// Moves the current link onto the forward stack and loads the one below it; this requires
		// at least two links on historyback, because peek follows the pop.
		historyforward.push(historyback.pop());
		load((String) historyback.peek());
	}

	public void forward() {
		// With nothing to go forward to, the call does nothing.
		if (historyforward.isEmpty())
			return;
		historyback.push(historyforward.pop());
		load((String) historyback.peek());
	}

	public void refresh() {
		// Marks this load as a forced refresh of the same url; the history is left as it is.
		Refresh = "1";
		load(url);
	}

	/** Fills the options menu; "open in browser" only when the article has a page of its own. */
	public void reloadMenu(boolean hasOrgUrl) {
		// The menu is rebuilt from scratch each time, so its labels follow the current preference
		// values.
		mMenu.clear();
		mMenu.add(prefs.getBoolean("NightMode", false) ? R.string.webviewtool_nightmode_on : R.string.webviewtool_nightmode_off)
				.setOnMenuItemClickListener(new NightModeMenuListener(this));
		mMenu.add(prefs.getInt("NoOptimize", 0) == 0 ? R.string.webviewtool_nooptimize_on : R.string.webviewtool_nooptimize_off)
				.setOnMenuItemClickListener(new NoOptimizeMenuListener(this));
		// Defaults when a key is unset: NightMode false, NoOptimize 0 and ShowImg 1; ShowImg 0 is
		// the value that blocks pictures in onPageFinished.
		mMenu.add(prefs.getInt("ShowImg", 1) == 0 ? R.string.webviewtool_showimage_off : R.string.webviewtool_showimage_on)
				.setOnMenuItemClickListener(new ShowImageMenuListener(this));
		mMenu.add(R.string.webviewtool_txtSize_choose).setOnMenuItemClickListener(new TextSizeMenuListener(this));
		if (hasOrgUrl)
			mMenu.add(R.string.webviewtool_openinbrowser).setOnMenuItemClickListener(new OpenInBrowserMenuListener(this));
		mMenu.add(R.string.webviewtool_close).setOnMenuItemClickListener(new CloseMenuListener(this));
	}

	/** Opens the article's links in the reader and shows pictures once a page is laid out, if wanted. */
	final class ReaderClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String link) {
			// Following a link starts a new branch, so the forward history is dropped.
			historyforward.clear();
			historyback.push(link);
			load(link);
			// Returning true stops the web view from loading the link itself; the reader fetches
			// it through loadContent instead.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String link) {
			// Network pictures are blocked only when ShowImg is 0; the setting is applied each
			// time a page finishes loading.
			view.getSettings().setBlockNetworkImage(prefs.getInt("ShowImg", 1) == 0);
		}
	}

	/** A file picked for a page's upload field (request 1) goes to the page. */
	final class UploadResultListener implements ActivityResultListener {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Other request codes, or no pending upload callback, are ignored.
			if (requestCode != 1 || mUploadMessage == null)
				return;
			// A cancelled pick or a missing intent still answers the callback, with null, so the
			// page's upload field is not left waiting.
			mUploadMessage.onReceiveValue(data == null || resultCode != BaseActivity.RESULT_OK ? null : data.getData());
			// Cleared so that a later result cannot answer the same callback twice.
			mUploadMessage = null;
		}
	}
}
