/*
 * Shows a web load error as a long toast on the detail view's activity, for example a description
 * "timeout" becomes the localized error label, then ": timeout".
 */
package unnamed;

import android.annotation.TargetApi;
import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

final class AroundDetailErrorRunnable implements Runnable{
	
	/** 详情页面处理器 */
	private AroundDetailWebViewClient client;
	
	/** 错误信息 */
	private String message;

	AroundDetailErrorRunnable(AroundDetailWebViewClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@TargetApi(8)
	public void run() {
		Toast.makeText(WeShopAroundDetailView.getActivity(client.aroundDetailView), WeShopAroundDetailView.getActivity(client.aroundDetailView).getString( R.string.lbl_error ) + ": " + message, Toast.LENGTH_LONG).show();
	}
}
