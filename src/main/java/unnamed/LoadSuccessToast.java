/*
 * Runnable that shows the status message of the list's latest result as a short toast; the load
 * task posts it when that status reports failure.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.view.MListView;

final class LoadSuccessToast implements Runnable {
    private MListViewLoadTask task;

    LoadSuccessToast(MListViewLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        Toast.makeText(MListView.getActivity(task.listView), MListView.getResult(task.listView).status.message, Toast.LENGTH_SHORT).show();
    }
}
