/*
 * Loads a nearby shop's details in the background, then either opens BaseActivity with them or
 * adds a WeShopAroundDetailView inline. The constructor shows a LoadingDialog at once.
 * doInBackground runs fetchShopDetail, and onPostExecute chooses what to do from mode and then
 * closes the dialog.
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
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

public final class ShopDetailLoadTask extends AsyncTask {
    private ActionItem actionItem;
    private Context context;
    private FeedItemInfo innerItem;
    private Intent intent;
    private LayoutRelative container;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * 0 starts the activity and 1 starts it for result under 60234. Any other non-negative value
     * builds the Intent but starts nothing, and a negative value adds the view to container.
     */
    private int mode;
    private LoadingDialog progressDialog;
    /**
     * Stays null when there is no network or the request throws before it is assigned.
     */
    private ShopDetail result;
    /**
     * Sent as locId; the URL uses this value, not the action's actionParam.
     */
    private int shopId;

    protected final Object doInBackground(Object[] params) {
        return fetchShopDetail();
    }

    public ShopDetailLoadTask(Context context, ActionItem actionItem, int mode, int shopId, FeedItemInfo innerItem, LayoutRelative container, RelativeLayout.LayoutParams layoutParams) {
        this.actionItem = actionItem;
        this.context = context;
        this.mode = mode;
        this.innerItem = innerItem;
        this.container = container;
        this.layoutParams = layoutParams;
        this.shopId = shopId;
        this.progressDialog = LoadingDialog.create(context);
        this.progressDialog.show();
    }

    private ShopDetail fetchShopDetail() {
        try {
            if (DensityUtil.isNetworkAvailable(this.context)) {
                String param = this.actionItem.actionParam;
                String url = AppConfig.getBaseUrl(this.context, "") + "/weshop/shoploc/wslocdetails." + AppConfig.extension + "?locId=" + this.shopId + AppConfig.getCommonParams(this.context);
                this.result = new ShopDetail(HttpClient.request(this.context, url, 0, true, false));
            } else {
                // Without a network no request is made and null is returned, which onPostExecute
                // then treats as no data.
                DialogUtil.showErrorDialog((Activity) this.context, this.context.getString(R.string.no_data_connection), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.progressDialog.dismiss();
        }
        return this.result;
    }

    protected final void onPostExecute(Object data) {
        ShopDetail shopDetail = (ShopDetail) data;
        // A response with no detail gets the same no_data_error dialog as a null response.
        if (shopDetail == null || shopDetail.detail == null) {
            DialogUtil.showErrorDialog((Activity) this.context, this.context.getString(R.string.no_data_error), null);
        } else if (this.mode >= 0) {
            ApiClient.log("ZhuiDebug", "ActionHandle  shopDetail...." + this.actionItem.actionId);
            ApiClient.log("ZhuiDebug", "ActionHandle  shopDetail...." + shopDetail);
            this.intent = new Intent(this.context, BaseActivity.class);
            this.intent.putExtra("AroundShopDetail", shopDetail.detail);
            this.intent.putExtra("ActionItem", this.actionItem);
            this.intent.putExtra("ZID", this.actionItem.zid);
            this.intent.putExtra("ActionID", this.actionItem.actionId);
            this.intent.putExtra("SourceID", this.actionItem.sourceId);
            this.intent.putExtra("ActionParam", this.actionItem.actionParam);
            this.intent.putExtra("InnerItem", this.innerItem);
            if (!this.actionItem.openInNewTask) {
                // setFlags replaces any flags already on the Intent. When openInNewTask is true,
                // the Intent carries none.
                this.intent.setFlags(1073741824);
            }
            if (this.mode == 0) {
                this.context.startActivity(this.intent);
            } else if (this.mode == 1) {
                ((Activity) this.context).startActivityForResult(this.intent, 60234);
            }
        } else {
            // The inline view uses the caller's layout params and casts context to BaseActivity,
            // so context must be a BaseActivity on this path.
            WeShopAroundDetailView view = new WeShopAroundDetailView(this.context);
            view.setLayoutParams(this.layoutParams);
            view.setData((BaseActivity) this.context, shopDetail.detail);
            this.container.addView(view);
        }
        // Runs on every outcome of onPostExecute.
        this.progressDialog.dismiss();
        super.onPostExecute(data);
    }
}
