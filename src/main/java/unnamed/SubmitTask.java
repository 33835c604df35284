/*
 * An AsyncTask that shows a loading dialog as soon as it is constructed. It fetches the cart in
 * doInBackground, then in onPostExecute on the UI thread either shows an error or starts
 * BaseActivity with the cart as an extra. The context must be an Activity, because the error
 * dialogs and mode 1 cast it to one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.LayoutRelative;

/**
 * Loads the user's cart off the UI thread and opens it (250) in BaseActivity: mode 1 for a result
 * with request code 60234, any other mode plainly. The container and layout parameters are not
 * used.
 */
public final class SubmitTask extends AsyncTask {

	private Context context;

	private LoadingDialog progressDialog;

	private int mode;

	private ActionItem actionItem;

	private FeedItemInfo innerItem;

	public SubmitTask(Context context, ActionItem actionItem, int mode, FeedItemInfo innerItem, LayoutRelative container, RelativeLayout.LayoutParams layoutParams) {
		this.context = context;
		this.actionItem = actionItem;
		this.mode = mode;
		this.innerItem = innerItem;
		this.progressDialog = LoadingDialog.create(context);
		this.progressDialog.show();
	}

	/** Null when the request or the parse throws. */
	@Override
	protected Object doInBackground(Object... params) {
		try {
			// The URL is built from the base address, the cart path with the configured extension,
			// actionParam after "?", and then the common parameters.
			String url = AppConfig.getBaseUrl(context, "") + "/weshop/order/WsOrderCart." + AppConfig.extension + "?" + actionItem.actionParam + AppConfig.getCommonParams(context);
			return new CartInfo(HttpClient.request(context, url, 0, true, false));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		CartInfo cart = (CartInfo) result;
		if (cart == null) {
			DialogUtil.showErrorDialog((Activity) context, context.getString(R.string.page_load_fail), null);
		} else if (!cart.status.success) {
			DialogUtil.showErrorDialog((Activity) context, cart.status.message, cart.status);
		} else {
			Intent intent = new Intent(context, BaseActivity.class);
			intent.putExtra("CartInfo", cart);
			intent.putExtra("ActionItem", actionItem);
			if (innerItem != null)
				intent.putExtra("InnerItem", innerItem);
			// In mode 1 the caller's onActivityResult sees the cart screen finish under request
			// code 60234.
			if (mode == 1)
				((Activity) context).startActivityForResult(intent, 60234);
			else
				context.startActivity(intent);
		}
		// This runs after all three branches, so the loading dialog never stays up.
		progressDialog.dismiss();
	}
}
