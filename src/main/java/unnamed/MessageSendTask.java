package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

import java.net.URLEncoder;

/**
 * Sends the typed message with the view's query string. On success it appends the reply, otherwise
 * it shows the status message.
 */
public final class MessageSendTask implements Runnable {
    public MessageSendTask(MessageSendClickListener context) {
        this.context = context;
    }

    final MessageSendClickListener context;

    @Override
    public final void run() {
        try {
            BaseActivity activity = WeShopMessageHistroyListView.getActivity(this.context.view);

            String conditionString = WeShopMessageHistroyListView.getRequestParams(this.context.view).query;

            String msg = WeShopMessageHistroyListView.getMessageInput(context.view).getMessage();
            // Only the message is URL-encoded. The query string is appended as it stands.
            String url = AppConfig.getBaseUrl(activity, "") + "/weshop/user/WsMsgAdd."
                    + AppConfig.extension + "?" + conditionString + "&Msg="
                    + URLEncoder.encode(msg) + AppConfig.getCommonParams(activity);
            // An exception here shows its message, and the input keeps its text.
            ApiResponse api = new ApiResponse(HttpClient.request(activity, url, 0, true, false));
            if (!api.status.success) {
                WeShopMessageHistroyListView.getHandler(this.context.view).post(new MessageSendFailureNotifier(
                        this, api));
            } else {
                WeShopMessageHistroyListView.getHandler(this.context.view).post(new MessageAppendRunnable(
                        this, api));
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeShopMessageHistroyListView.getHandler(this.context.view).post(() -> WeShopMessageHistroyListView.showMessage(this.context.view,
                    WeShopMessageHistroyListView.getActivity(this.context.view), e.getMessage()));
        }
    }

}
