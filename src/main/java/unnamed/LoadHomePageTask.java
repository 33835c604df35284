/*
 * Loads a home page for an action item in the background while a loading dialog shows. Depending
 * on launchMode it then launches BaseActivity with the page and the action's fields as extras, or
 * builds a personal-center view into a given layout. If the load fails it shows an error dialog
 * instead. The dialog is created and shown in the constructor, so the task must be built on the UI
 * thread before execute.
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
import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class LoadHomePageTask extends AsyncTask {
	/**
	 * 0 starts the activity and 1 starts it for a result. Any negative value embeds the view
	 * instead; any other positive value builds the intent but starts nothing.
	 */
	private int launchMode;
	private HomePageResult homePage;
	private Context context;
	private Intent intent;
	private ActionItem actionItem;
	private FeedItemInfo innerItem;
	private LayoutRelative layout;
	private LoadingDialog progressDialog;
	private RelativeLayout.LayoutParams layoutParams;

	public LoadHomePageTask(Context context, ActionItem item, int mode, FeedItemInfo innerItem, LayoutRelative layout,
			RelativeLayout.LayoutParams layoutParams) {
		this.context = context;
		this.actionItem = item;
		this.launchMode = mode;
		this.innerItem = innerItem;
		this.layout = layout;
		this.layoutParams = layoutParams;

		// Shown at construction rather than in onPreExecute, so it is already up before execute is
		// called.
		progressDialog = LoadingDialog.create(this.context);
		progressDialog.show();
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		HomePageResult homePage = loadData();
		return homePage;
	}

	@Override
	protected final void onPostExecute(Object result) {
		HomePageResult page = (HomePageResult) result;
		// Reads the field that loadData stored, which stays null if the request threw.
		if (homePage != null) {
			if (homePage.status.success) {
				if (launchMode >= 0) {
					intent = new Intent(context, BaseActivity.class);
					intent.putExtra("HomePage", homePage);
					intent.putExtra("ActionItem", actionItem);
					intent.putExtra("ZID", actionItem.zid);
					intent.putExtra("ActionID", actionItem.actionId);
					intent.putExtra("SourceID", actionItem.sourceId);
					intent.putExtra("ActionParam", actionItem.actionParam);
					intent.putExtra("InnerItem", innerItem);
					// Unless the action asks for a new task, the launched activity is kept out of
					// the history stack.
					if (!actionItem.openInNewTask)
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

					if (launchMode == 0)
						context.startActivity(intent);
					else if (launchMode == 1)
						((Activity) context).startActivityForResult(intent, 60234);
				} else {
					// Negative mode: context must be a BaseActivity, and the page appears inside
					// layout with the given params.
					WeShopPersonalCenterView centerView = new WeShopPersonalCenterView(context);
					centerView.setLayoutParams(layoutParams);
					centerView.init((BaseActivity) context, actionItem, homePage);
					layout.addView(centerView);
				}
			} else {
				DialogUtil.showErrorDialog((Activity) context, homePage.status.message, homePage.status);
			}
		} else {
			DialogUtil.showErrorDialog((Activity) context, context.getString(R.string.page_load_fail), null);
		}

		// Dismissed once, whichever branch ran.
		progressDialog.dismiss();
		super.onPostExecute(page);
	}

	private HomePageResult loadData() {
		try {
			// Requests the page with the action's parameter string and the fixed arguments 1 and
			// 20; an exception leaves homePage as it was.
			this.homePage = ApiClient.getHomePage(this.context, this.actionItem.actionParam, 1, 20);
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}

		return this.homePage;
	}
}
