/*
 * Reload button handler for the load error dialog: it shows the grid view's loading dialog again
 * and starts the view's load task on a new thread.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CListGridView;

final class ErrorRetryListener implements android.content.DialogInterface.OnClickListener {

    /**
     * for callback
     */
    private LoadErrorDialog dialog;

    /**
     * init
     * 
     * @param loaderrordialog
     */
    ErrorRetryListener(LoadErrorDialog loaderrordialog) {
        this.dialog = loaderrordialog;
        return;
    }

    /**
     * 点击按钮事件
     * 
     * @param which
     *            点击按钮的索引
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // The loading dialog is shown first, before the worker starts, so it is already up
        // whenever the load finishes.
        CListGridView.getLoadingDialog(dialog.task.view).show();
        (new Thread(CListGridView.getLoadTask(dialog.task.view))).start();

    }
}
