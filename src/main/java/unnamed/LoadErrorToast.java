/*
 * Runnable posted to the list's UI handler after a failed load; it shows the exception's message
 * as a short toast on the list's activity.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.MListView;

final class LoadErrorToast implements Runnable {
    private MListViewLoadTask task;
    private Exception e;

    LoadErrorToast(MListViewLoadTask task, Exception e)
    {
        this.task = task;
        this.e = e;
    }

    @Override
    public void run()
    {
        Toast.makeText(MListView.getActivity(task.listView), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
