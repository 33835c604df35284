/*
 * Loads the first page of friend dynamics in the background while a loading dialog is shown. On
 * the UI thread it then either adds a WeShopFriendDynamicView to the given container or opens
 * BaseActivity with the page and the action's fields as extras. The constructor creates and shows
 * the dialog, so the task must be built on the UI thread. onPostExecute closes the dialog after
 * handling the result or showing an error.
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
import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

public final class FriendDynamicLoadTask extends AsyncTask {

    private Context context;

    private ActionItem actionItem;

    private int openMode;

    private LoadingDialog mDlgWaiting; // 等待窗

    /**
     * Written by loadData on the worker thread and read in onPostExecute. It stays null when
     * loading throws.
     */
    private FriendDynamicPage result;

    private FeedItemInfo innerItem;

    private LayoutRelative container;

    private RelativeLayout.LayoutParams layoutParams;

    private Intent intent;

    @Override
    protected Object doInBackground(Object... params) {
        // The return value is not used, because onPostExecute reads the result field instead.
        return loadData();
    }

    @Override
    protected void onPostExecute(Object object) {
        if (result != null) {
            if (result.status.success) {
                // A negative openMode embeds the page in place. 0 starts the activity, 1 starts it
                // for result with request code 60234, and any other value builds the intent but
                // starts nothing.
                if(openMode < 0){
                    WeShopFriendDynamicView view = new WeShopFriendDynamicView(context);
                    view.setLayoutParams(layoutParams);
                    // Here the context is cast to BaseActivity, while the error paths cast it only
                    // to Activity.
                    view.bind((BaseActivity) context, result);
                    container.addView(view);
                } else {
                    intent = new Intent(context,
                            BaseActivity.class);
                    intent.putExtra("FriendDynamicList", result);
                    intent.putExtra("ActionItem", actionItem);
                    intent.putExtra("ZID", actionItem.zid);
                    intent.putExtra("ActionID", actionItem.actionId);
                    intent.putExtra("SourceID", actionItem.sourceId);
                    intent.putExtra("ActionParam", actionItem.actionParam);
                    intent.putExtra("InnerItem", innerItem);
                    // Unless the action asks for a new task, FLAG_ACTIVITY_NO_HISTORY keeps the
                    // opened screen out of the back stack.
                    if (!actionItem.openInNewTask)
                        /* 不保留在历史栈中 */
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    if (openMode == 0) {
                        /* 直接启动 */
                        context.startActivity(intent);
                    } else if (openMode == 1) {
                        /* 启动并等待返回结果 */
                        ((Activity) context).startActivityForResult(intent,
                                60234);
                    }
                }
            } else DialogUtil.showErrorDialog((Activity) context, result.status.message, result.status);
        } else
            DialogUtil.showErrorDialog((Activity) context, context.getString(R.string.login_check_fail), null);
        // Dismissed on every path, including after loadData has already dismissed it because of an
        // exception.
        mDlgWaiting.dismiss();
        super.onPostExecute(object);
    }

    public FriendDynamicLoadTask(Context cx, ActionItem item, int mode, FeedItemInfo info, LayoutRelative c, RelativeLayout.LayoutParams param) {
        context = cx;
        actionItem = item;
        openMode = mode;
        innerItem = info;
        container = c;
        layoutParams = param;
        // 创建一个等待窗口
        mDlgWaiting = LoadingDialog.create(cx);
        mDlgWaiting.show();
    }

    private FriendDynamicPage loadData() {
        try {
            // Requests page 1 with 20 items. An exception leaves result null, which onPostExecute
            // reports with login_check_fail.
            result = ApiClient.loadFriendDynamics(context, 1, 20);
        } catch (Exception e) {
            e.printStackTrace();
            mDlgWaiting.dismiss();
        }

        return result;
    }
}
