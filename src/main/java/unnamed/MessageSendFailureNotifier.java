/*
 * Runnable that shows a failed send's status message. It reaches the chat view through
 * task.listener.view and passes that view, its activity and response.status.message to the view's
 * static showMessage.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

/**
 * Posted only when the send fails. It shows the server's status message.
 */
final class MessageSendFailureNotifier implements Runnable {
    private MessageSendTask task;
    private ApiResponse response;

    MessageSendFailureNotifier(MessageSendTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public final void run() {
        WeShopMessageHistroyListView.showMessage(task.listener.view,
                WeShopMessageHistroyListView.getActivity(task.listener.view), response.status.message);
    }
}
