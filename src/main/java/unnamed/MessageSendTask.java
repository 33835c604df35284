/*
 * Sends the text in the message input to the server on a background thread and hands the outcome
 * back through the view's handler. A failed status posts MessageSendFailureNotifier, success posts
 * MessageAppendRunnable, and any exception posts a showMessage call with the exception text.
 */
package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

import java.net.URLEncoder;

public final class MessageSendTask implements Runnable {
    public MessageSendTask(MessageSendClickListener listener) {
        this.listener = listener;
    }

    final MessageSendClickListener listener;

    @Override
    public final void run() {
        try {
            BaseActivity activity = WeShopMessageHistroyListView.getActivity(this.listener.view);

            String conditionString = WeShopMessageHistroyListView.getRequestParams(this.listener.view).query;

            String msg = WeShopMessageHistroyListView.getMessageInput(listener.view).getMessage();
            // The request URL joins the base URL, the endpoint with the configured extension, the
            // view's query conditions, the URL-encoded message and the common parameters.
            String url = AppConfig.getBaseUrl(activity, "") + "/weshop/user/WsMsgAdd."
                    + AppConfig.extension + "?" + conditionString + "&Msg="
                    + URLEncoder.encode(msg) + AppConfig.getCommonParams(activity);
            // An exception here shows its message, and the input keeps its text.
            ApiResponse api = new ApiResponse(HttpClient.request(activity, url, 0, true, false));
            if (!api.status.success) {
                WeShopMessageHistroyListView.getHandler(this.listener.view).post(new MessageSendFailureNotifier(
                        this, api));
            } else {
                WeShopMessageHistroyListView.getHandler(this.listener.view).post(new MessageAppendRunnable(
                        this, api));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Showing the message is posted because this code runs off the handler's thread.
            WeShopMessageHistroyListView.getHandler(this.listener.view).post(() -> WeShopMessageHistroyListView.showMessage(this.listener.view,
                    WeShopMessageHistroyListView.getActivity(this.listener.view), e.getMessage()));
        }
    }

}
