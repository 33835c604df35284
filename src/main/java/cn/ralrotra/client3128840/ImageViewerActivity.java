/*
 * Opens the picture named by the "SourceID" extra in a WebView that fits it to the screen and
 * allows pinch zoom. Around it sit a control bar with a two-tool grid, a toggle and a close
 * button. The listeners and web clients get the activity and read the id back through getSourceId;
 * the controller wraps the control bar for them.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.FinishClickListener;
import unnamed.ImageListAdapter;
import unnamed.ImageViewerClickListener;
import unnamed.ImageViewerController;
import unnamed.ImageViewerChromeClient;
import unnamed.ImageViewerTouchFocusListener;
import unnamed.ImageViewerTouchListener;
import unnamed.ImageViewerWebClient;

/**
 * Shows the picture of the extra "SourceID" (its URL or its path on the server) at full size, with
 * zoom, and a tool bar to go home or open the picture in another app.
 */
public class ImageViewerActivity extends Activity {
	public ImageViewerController controller;
	private String sourceId;

	public static String getSourceId(ImageViewerActivity a) {
		return a.sourceId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_PROGRESS must be requested before setContentView, or Android throws; it lets the
		// window show a progress bar.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.imageviewer_web);
		sourceId = getIntent().getStringExtra("SourceID");
		controller = new ImageViewerController(findViewById(R.id.imageviewer_controls));
		ArrayList<ActionItem> tools = new ArrayList<ActionItem>();
		// The two tools are bare ActionItems with only their type set; the adapter draws each one
		// from its type.
		for (int type : new int[] { 100, 105 }) {
			ActionItem tool = new ActionItem();
			tool.actionType = type;
			tools.add(tool);
		}
		GridView toolbar = (GridView) findViewById(R.id.imageviewer_toolbar);
		toolbar.setAdapter(new ImageListAdapter(this, this, tools));
		toolbar.setOnTouchListener(new ImageViewerTouchListener(this));
		findViewById(R.id.imageviewer_toggle).setOnClickListener(new ImageViewerClickListener(this));
		findViewById(R.id.imageviewer_close).setOnClickListener(new FinishClickListener(this));
		WebView webView = (WebView) findViewById(R.id.imageviewer_webview);
		webView.getSettings().setBuiltInZoomControls(true);
		// Wide viewport with overview mode opens the page zoomed out to the screen's width, so a
		// large picture fits at first.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new ImageViewerWebClient(this));
		webView.setWebChromeClient(new ImageViewerChromeClient(this));
		webView.setOnTouchListener(new ImageViewerTouchFocusListener(this));
		webView.loadUrl(ApiClient.getImageUrl(this, sourceId, 0, 0));
	}
}
