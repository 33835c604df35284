package unnamed;

import android.annotation.TargetApi;
import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

final class AroundDetailErrorRunnable implements Runnable{
	
	/** 详情页面处理器 */
	private AroundDetailWebViewClient detailHolder;
	
	/** 错误信息 */
	private String message;

	AroundDetailErrorRunnable(AroundDetailWebViewClient arg0, String arg1) {
		this.detailHolder = arg0;
		this.message = arg1;
	}

	@TargetApi(8)
	public void run() {
		// The text is the localized error label, a colon and the WebView's description, shown for
		// a long duration.
		Toast.makeText(WeShopAroundDetailView.getActivity(detailHolder.aroundDetailView), WeShopAroundDetailView.getActivity(detailHolder.aroundDetailView).getString( R.string.lbl_error ) + ": " + message, Toast.LENGTH_LONG).show();
	}
}
