/*
 * Chrome client for the HTML page that sends file-upload requests to a system chooser and shows
 * page alerts as native dialogs. Each openFileChooser variant stores the page's ValueCallback on
 * HtmlModeActivity and starts the chooser with request code 1, so the activity's result handling
 * can hand the picked file to that callback. onJsAlert answers JavaScript alert calls with a
 * dialog the user cannot cancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralrotra.client3128840.HtmlModeActivity;
import cn.ralrotra.client3128840.MyWebChromeClient;
import cn.ralrotra.client3128840.R;

/**
 * 网页的文件选择与对话框处理
 * 
 */
final class HtmlChromeClient extends MyWebChromeClient {
	
	private HtmlModeInitRunnable wrapper;
	
	HtmlChromeClient(HtmlModeInitRunnable wrapper, WebChromeClient client) {
		super(client);
		this.wrapper = wrapper;
	}
	
	@Override
	public final void openFileChooser(ValueCallback uploadMsg, 
			String acceptType, String capture) {
		// The two- and three-argument variants always replace the stored callback and limit the
		// chooser to images.
		HtmlModeActivity.setFileCallback(wrapper.owner.activity,uploadMsg);
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		wrapper.owner.activity.startActivityForResult(
				Intent.createChooser(i, 
				wrapper.owner.activity.getString(R.string.file_chooser)),1);
	}

	@Override
	public final void openFileChooser(ValueCallback uploadMsg,
			String acceptType) {
		HtmlModeActivity.setFileCallback(wrapper.owner.activity, uploadMsg);
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		wrapper.owner.activity.startActivityForResult(Intent.createChooser(i, 
				wrapper.owner.activity.getString(R.string.file_chooser)),1);
	}

	@Override
	public final void openFileChooser(ValueCallback uploadMsg) {
		
		// Starts a new chooser only when no callback is pending, and this chooser accepts any file
		// type.
		if(HtmlModeActivity.getFileCallback(wrapper.owner.activity) == null){
			HtmlModeActivity.setFileCallback(wrapper.owner.activity, uploadMsg); 
			Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*"); 
			wrapper.owner.activity.startActivityForResult(Intent.createChooser(i, 
					wrapper.owner.activity.getString(R.string.file_type)),1); 
		}
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result){
		// 构建一个Builder来显示网页中的对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper.owner.activity)
				.setTitle(R.string.alert_dialog_title).setMessage(message)
				.setNegativeButton(R.string.alert_dialog_negativeButton,new JsAlertButtonListener(this));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Cancelling the JsResult at once lets the page's alert return right away while the dialog
		// stays open. Returning true tells the WebView not to show its own alert.
		result.cancel();
		return true;
	}
}
