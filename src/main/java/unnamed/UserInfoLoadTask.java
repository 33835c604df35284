/*
 * Loads user info in the background for an action, with a loading dialog shown from construction
 * until the result is handled. On success, a type of zero or more opens BaseActivity with the info
 * and action details as extras, while a negative type adds a WeShopUserInfoView to the given
 * layout; failures show an error dialog.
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
import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class UserInfoLoadTask extends AsyncTask {

    private Context context;

    private ActionItem item;

    private UserInfoResponse info;

    private LoadingDialog dialog;

    private Intent intent;

    private int type;

    private FeedItemInfo innerItem;

    private String plusParams;

    private LayoutRelative layout;
    private RelativeLayout.LayoutParams params;

    public UserInfoLoadTask(Context context, ActionItem item, String params, int type,
        FeedItemInfo itemData, LayoutRelative layout, RelativeLayout.LayoutParams params2) {
        this.context = context;
        this.item = item;
        this.type = type;
        this.innerItem = itemData;
        this.layout = layout;
        this.params = params2;
        this.plusParams = params;
        // The dialog is shown in the constructor, so the task must be created on the UI thread.
        dialog = LoadingDialog.create(context);
        dialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        UserInfoResponse ret = loadInfo();
        return ret;
    }

    @Override
    protected void onPostExecute(Object result) {

        UserInfoResponse response = (UserInfoResponse) result;
        // A null response, from a fetch that threw, is reported as wrong server data.
        if (response != null) {
            if (response.status.success) {
                if (type >= 0) {
                    intent = new Intent(context, BaseActivity.class);
                    intent.putExtra("UserInfo", info);
                    intent.putExtra("PlusParams", plusParams);
                    intent.putExtra("ActionItem", item);
                    intent.putExtra("ZID", item.zid);
                    intent.putExtra("ActionID", item.actionId);
                    intent.putExtra("SourceID", item.sourceId);
                    intent.putExtra("ActionParam", item.actionParam);
                    intent.putExtra("InnerItem", innerItem);

                    // setFlags replaces all flags, leaving only NO_HISTORY unless the action opens
                    // in a new task.
                    if (!item.openInNewTask) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }
                    // Type 0 starts the activity and type 1 starts it for a result; any other
                    // positive type builds the intent but starts nothing.
                    if (type == 0) {
                        context.startActivity(intent);
                    } else if (type == 1) {
                        ((Activity) context).startActivityForResult(intent, 60234);
                    }
                } else {
                    // A negative type needs context to be a BaseActivity and the layout and params
                    // to be non-null.
                    WeShopUserInfoView userInfoView = new WeShopUserInfoView(context);
                    userInfoView.setLayoutParams(params);
                    userInfoView.showUserInfo((BaseActivity) context, info, plusParams);
                    layout.addView(userInfoView);
                }
            } else {
                DialogUtil.showErrorDialog((Activity) context, response.status.message, response.status);
            }
        } else {

            DialogUtil.showErrorDialog((Activity) context, context.getString(R.string.error_wrong_server_data), null);
        }
        // The dialog is dismissed on every path once the result has been handled.
        dialog.dismiss();
        super.onPostExecute(response);
    }

    private UserInfoResponse loadInfo() {
        try {
            // Exceptions are printed and swallowed, so info stays null and onPostExecute takes the
            // server data error path.
            info = ApiClient.fetchUserInfo(context, plusParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

}
