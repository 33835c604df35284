/*
 * Loads an item's detail data off the main thread, then either embeds a detail view in a given
 * container or opens a new screen that carries the data. The constructor shows a loading dialog at
 * once. doInBackground fetches and parses the response. onPostExecute then runs on the UI thread,
 * branches on the parsed status and on mode, and dismisses the dialog after whichever branch it
 * takes. A failed request or a rejected status ends in an error dialog.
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
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

public final class ItemDetailLoadTask extends AsyncTask {

	private Context context;

	private LoadingDialog progressDialog;

	private RelativeLayout.LayoutParams layoutParams;

	private LayoutRelative container;

	/**
	 * A value below 0 embeds the view in the container, 0 starts an activity and 1 starts one for
	 * a result; any larger value only dismisses the dialog.
	 */
	private int mode;

	private ActionItem actionItem;

	private Intent launchIntent;
	
	private FeedItemInfo innerItem;
	
	private WeShopDetailData itemInfo;

    public ItemDetailLoadTask(Context context, ActionItem actionItem, int mode, FeedItemInfo innerItem, LayoutRelative container,  RelativeLayout.LayoutParams layoutParams) {
        this.context = context;
        this.actionItem = actionItem;
        this.mode = mode;
        this.innerItem = innerItem;
        this.container = container;
        this.layoutParams = layoutParams;
        // The dialog is created and shown inside the constructor, so the task has to be built on
        // the UI thread.
        this.progressDialog = LoadingDialog.create(context);
        this.progressDialog.show();
    }

    private WeShopDetailData loadItemDetail() {
        try {
            // The query is the action's parameter string appended as is, followed by the common
            // parameters, after the item details path with the configured extension.
            String url = AppConfig.getBaseUrl(context, "") + "/weshop/item/WsItemDetails." + AppConfig.extension + "?" + actionItem.actionParam + AppConfig.getCommonParams(context);
            itemInfo = new WeShopDetailData(HttpClient.request(context, url, 0, true, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemInfo;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadItemDetail();
    }

    @Override
    protected void onPostExecute(Object itemData) {
        itemInfo = (WeShopDetailData)itemData;
        if(this.itemInfo != null) {
            if(this.itemInfo.status.success) {
                // Embedding casts context to BaseActivity for setData, so this branch needs that
                // activity type.
                if(mode < 0) {
                    WeShopDetailPageView detailView = new WeShopDetailPageView(context);
                    detailView.setLayoutParams(layoutParams);
                    detailView.setData((BaseActivity)context, actionItem, itemInfo);
                    container.addView(detailView);
                } else {
                    launchIntent = new Intent(this.context, BaseActivity.class);
                    launchIntent.putExtra("WeShopItemInfo", itemInfo);
                    launchIntent.putExtra("ActionItem", actionItem);
                    launchIntent.putExtra("ZID", actionItem.zid);
                    launchIntent.putExtra("ActionID", actionItem.actionId);
                    launchIntent.putExtra("SourceID", actionItem.sourceId);
                    launchIntent.putExtra("ActionParam", actionItem.actionParam);
                    launchIntent.putExtra("InnerItem", innerItem);
                    // Unless the action asks for a new task, the opened screen is marked
                    // NO_HISTORY, so it leaves the back stack once the user navigates away from
                    // it.
                    if (!actionItem.openInNewTask){
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }
                    if(this.mode == 0) {
                        context.startActivity(launchIntent);
                    } else if(this.mode == 1) {
                        ((Activity) context).startActivityForResult(launchIntent, 60234);
                    }
                }
            } else {
                // The server answered but rejected the request, so its own message and status
                // object go to the error dialog.
                DialogUtil.showErrorDialog((Activity)context,this.itemInfo.status.message,this.itemInfo.status);
            }
        } else {
            // A null result means the fetch or the parsing threw; the generic result_error text is
            // shown with no status.
            DialogUtil.showErrorDialog((Activity)context, context.getString(R.string.result_error),null);
        }
        this.progressDialog.dismiss();
        super.onPostExecute(itemData);
    }

}
