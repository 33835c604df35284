/*
 * Adds a sent message to the message history list on the handler's thread. It compares the new
 * message time with the view's last time to decide whether the time is shown, appends the message,
 * then either creates and binds the adapter for the first message or refreshes it and scrolls to
 * the end, and finally clears the input.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

import java.text.ParseException;

final class MessageAppendRunnable implements Runnable {
    private MessageSendTask task;
    private ApiResponse response;

    MessageAppendRunnable(MessageSendTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            // A missing or empty last time counts as 0, so the gap is very large and the first
            // message keeps its time.
            long lastTime = (WeShopMessageHistroyListView.getLastTime(this.task.listener.view) == null || WeShopMessageHistroyListView
                    .getLastTime(this.task.listener.view).equals("")) ? 0
                    : WeShopMessageHistroyListView.getDateFormat(this.task.listener.view).parse(
                            WeShopMessageHistroyListView.getLastTime(this.task.listener.view))
                            .getTime();
            long newTime = WeShopMessageHistroyListView.getDateFormat(this.task.listener.view).parse(
                    response.data.time).getTime();
            // Minutes between the two messages; for example 1,500,000 ms apart gives 25, so the
            // time stays.
            long ts = (newTime - lastTime) / 1000 / 60;
            // The last time moves to this message even when its shown time is then cleared.
            WeShopMessageHistroyListView.setLastTime(this.task.listener.view, response.data.time);
            // messages within 20 minutes of the previous one show no time
            if (ts < 20) {
                response.data.time = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        WeShopMessageHistroyListView.getMessages(this.task.listener.view).add(response.data);
        if (this.task.listener.view.adapter == null) {
            this.task.listener.view.adapter = new MessageHistoryAdapter(this.task.listener
                    .view, WeShopMessageHistroyListView.getActivity(this.task.listener.view),
                    WeShopMessageHistroyListView.getMessages(this.task.listener.view));
            WeShopMessageHistroyListView.getListView(this.task.listener.view).setAdapter(this.task.listener.view.adapter);
        } else {
            this.task.listener.view.adapter.notifyDataSetChanged();
            WeShopMessageHistroyListView.getListView(this.task.listener.view).setSelection(
                    WeShopMessageHistroyListView.getMessages(this.task.listener.view).size() - 1);
        }
        WeShopMessageHistroyListView.getMessageInput(this.task.listener.view).setMessage("");
    }
}
