// Stand-in for Cordova's web view, which no registry here serves as a jar: a plain WebView with
// JavaScript on, enough for the app's web-app start mode to load its bundled page.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CordovaWebView extends WebView {
	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
