/*
 * Hosts web-mode content. onCreate reads WebModeInfo and AdvInfo from the intent, sets up a
 * full-screen or titled window and any fixed orientation, inflates the albumpage layout and hands
 * page building to a PageLoadRunnable on a background thread. The static getters and setters
 * expose private views and touch state to those outside helpers, while webView, handler and
 * history are shared directly as public fields. Back walks the web history before finishing all
 * activities, and onActivityResult handles child-screen result codes and file-chooser replies.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.analytics.NdAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;

import unnamed.AdvInfo;
import unnamed.ApiClient;
import unnamed.FadeOutRunnable;
import unnamed.PageLoadRunnable;
import unnamed.PrefsHelper;
import unnamed.WebModeInfo;

public class HtmlModeActivity extends Activity {
	/**
	 * Not assigned in this class; the back key and result handling use it, so the page-loading
	 * code has to set it before they run.
	 */
	public WebView webView;
	public String pageTitle;
	public String pageUrl;
	public AdvInfo advInfo;
	public WebModeInfo webInfo;
	private PrefsHelper prefs;
	public String titleSuffix = "";
	public Handler handler = new Handler();
	private LinearLayout contentLayout;
	public Stack history = new Stack();
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView refreshButton;
	private ImageView closeButton;
	private ImageView menuButton;
	private ImageView shareButton;
	private LinearLayout topBar;
	/**
	 * Result codes that the screen started with request code 60234 sends back; onActivityResult
	 * maps each one to an action.
	 */
	public final static int EDIT_CLOSE = 1;
	public final static int EDIT_REFRESH = 2;
	public final static int FINISH_ORDER = 6;
	public final static int EDIT_HOME = 7;
	public final static int EDIT_PREVIOUS = 8;
	/**
	 * Display height minus 70 pixels, computed in onCreate and read by outside code through
	 * getScreenHeight.
	 */
	private int screenHeight;
	private boolean touching;
	private boolean dragged;
	private boolean pageLoaded;
    /**
     * Created with the instance, so outside code can post and remove this same Runnable through
     * getFadeOutTask.
     */
    private Runnable fadeOutTask = new FadeOutRunnable(this);
    private int lastTouchY;
    private Stack pageStack = new Stack();
    private List<String> imageSources = new ArrayList();
    private StringBuilder htmlBuilder = new StringBuilder();
    /**
     * Static latch with a count of 1, shared by every instance; once counted down it stays open
     * for the life of the process, so later waiters return at once.
     */
    private static CountDownLatch adIconLatch = new CountDownLatch(1);

    public static CountDownLatch getAdIconLatch()
    {
      return adIconLatch;
    }
    
  	/**
  	 * Pending file-chooser callback; onActivityResult answers it once for request code 1 and then
  	 * clears it.
  	 */
  	private ValueCallback fileCallback;

	public static int setLastTouchY(HtmlModeActivity h, int value){
		h.lastTouchY = value;
		return value;
	}
	
	public static ValueCallback setFileCallback(HtmlModeActivity h, ValueCallback callback){
		h.fileCallback = callback;
		return callback;
	}
	
	public static ImageView setBackButton(HtmlModeActivity h, ImageView view){
		h.backButton = view;
		return view;
	}
	
	public static LinearLayout setTopBar(HtmlModeActivity h, LinearLayout layout){
		h.topBar = layout;
		return layout;
	}
	
	public static PrefsHelper setPrefs(HtmlModeActivity h, PrefsHelper value){
		h.prefs = value;
		return value;
	}
	
	public static Runnable getFadeOutTask(HtmlModeActivity h){
		return h.fadeOutTask;
	}
	
	public static boolean setTouching(HtmlModeActivity h, boolean value){
		h.touching = value;
		return value;
	}
	
	public static ImageView setForwardButton(HtmlModeActivity h, ImageView view){
		h.forwardButton = view;
		return view;
	}
	
	public static LinearLayout getContentLayout(HtmlModeActivity h){
		return h.contentLayout;
	}
	
	public static boolean setDragged(HtmlModeActivity h, boolean value){
		h.dragged = value;
		return value;
	}
	
	public static ImageView setShareButton(HtmlModeActivity h, ImageView view){
		h.shareButton = view;
		return view;
	}
	
	public static PrefsHelper getPrefs(HtmlModeActivity h){
		return h.prefs;
	}
	
	// always marks the page as loaded, whatever value is passed
	public static boolean setPageLoaded(HtmlModeActivity h, boolean value){
		h.pageLoaded = true;
		return true;
	}
	
	public static ImageView setRefreshButton(HtmlModeActivity h, ImageView view){
		h.refreshButton = view;
		return view;
	}
	
	public static boolean isPageLoaded(HtmlModeActivity h){
		return h.pageLoaded;
	}
	
	public static ImageView getMenuButton(HtmlModeActivity h){
		return h.menuButton;
	}
	
	public static ImageView setCloseButton(HtmlModeActivity h, ImageView view){
		h.closeButton = view;
		return view;
	}
	
	public static ImageView getBackButton(HtmlModeActivity h){
		return h.backButton;
	}
	
	public static ImageView setMenuButton(HtmlModeActivity h, ImageView view){
		h.menuButton = view;
		return view;
	}
	
	public static ImageView getForwardButton(HtmlModeActivity h){
		return h.forwardButton;
	}
	
	public static ImageView getRefreshButton(HtmlModeActivity h){
		return h.refreshButton;
	}
	
	public static ImageView getCloseButton(HtmlModeActivity h){
		return h.closeButton;
	}
	
	public static int getLastTouchY(HtmlModeActivity h){
		return h.lastTouchY;
	}
	
	public static ImageView getShareButton(HtmlModeActivity h){
		return h.shareButton;
	}
	
	public static boolean isTouching(HtmlModeActivity h){
		return h.touching;
	}
	
	public static int getScreenHeight(HtmlModeActivity h){
		return h.screenHeight;
	}
	
	public static boolean isDragged(HtmlModeActivity h){
		return h.dragged;
	}
	
	public static LinearLayout getTopBar(HtmlModeActivity h){
		return h.topBar;
	}
	
	public static ValueCallback getFileCallback(HtmlModeActivity h){
		return h.fileCallback;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.activityStack.attach(this);
		// Only mode "2" needs an explicit start call here; onResume and onPause handle the session
		// for both modes.
		if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.startAnalytics(this);

		Intent viewIntent = getIntent();						
		// Its fields are read right away below, so the launching intent has to carry the
		// WebModeInfo extra.
		webInfo = (WebModeInfo)viewIntent.getSerializableExtra("WebModeInfo");
        advInfo = (AdvInfo)viewIntent.getSerializableExtra("advInfo");                
        screenHeight = getResources().getDisplayMetrics().heightPixels - 70;
		if (webInfo.fullScreen)
		{		   
		   // requestWindowFeature is only accepted before content is set, which is why the window
		   // setup comes before setContentView.
		   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, 
		   WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);	  				  
		}
		else
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			this.setTitle(R.string.html_title);
		}
		
		// Landscape wins when both flags are set; with neither set, orientation is left to the
		// system.
		if (webInfo.landscape)
			this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if (webInfo.portrait)
			this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		
		this.setContentView(R.layout.albumpage);
		contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
		
		// Page setup runs off the UI thread, so any view changes it makes have to be posted back,
		// for example through handler.
		Thread thread = new Thread(new PageLoadRunnable(this));
		thread.start();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		if (this.getString(R.string.ANALY_ENABLE).equals("1"))
			NdAnalytics.onStopSession(this);
		else if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.pauseAnalytics(this);
	}
	
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if( this.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE ){
			//横屏
		}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			//竖屏
		}	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
		if (this.getString(R.string.ANALY_ENABLE).equals("1"))
			NdAnalytics.onStartSession(this);
		else if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.resumeAnalytics(this);
        // getParent is non-null only when this activity runs inside a host activity. Any exception
        // in this block, including one from that call, is swallowed by the empty catch.
        if (!webInfo.fullScreen)
            this.getParent().setTitle(Html.fromHtml(getString(R.string.app_name)+"-"+this.titleSuffix));
		else{
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}		
		}catch(Exception e){}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false after every activity has been finished leaves the back key unhandled
		// here.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack())
				webView.goBack();
			else {
				// finishAll closes every activity attached to the shared stack, not just this one.
				MyApplication.activityStack.finishAll();
				ret = false;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      switch (requestCode) {
        // Results from the screen started with code 60234: close, reload the page, finish with
        // result 2, bring main to the front on a cleared stack, or return to main with RELOAD set.
        case 60234:
          switch (resultCode) {
              case HtmlModeActivity.EDIT_CLOSE:				
				finish();
				break;
              case EDIT_REFRESH:	
				webView.reload();	
				break;
			  case FINISH_ORDER:
				setResult(2);	
				finish();
				break;
			  case EDIT_HOME:
				Intent homeIntent = new Intent(this,main.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// CLEAR_TOP together with SINGLE_TOP reuses an existing main instance and delivers
				// the intent to it instead of recreating it.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(homeIntent);
				break;
			case EDIT_PREVIOUS:
				Intent reloadIntent = new Intent(this,main.class);
				reloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				reloadIntent.putExtra("RELOAD", true);
				startActivity(reloadIntent);
				break;				
              default:
                break;
          }
          break;
        // File-chooser reply: the callback receives the chosen Uri, or null when cancelled or
        // without data, and is then cleared so it is answered at most once.
        case 1:
          Uri result = null;
          if ((fileCallback != null)) {
            if ((intent != null) && (resultCode == Activity.RESULT_OK))
              result = intent.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
          }
          break;
        default:
          break;
      }
    }
 
}
