/*
 * Quit button handler for the load error dialog: it finishes the activity that owns the grid view,
 * reached through the dialog's failed load task. The pressed button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CListGridView;

final class ErrorExitListener implements android.content.DialogInterface.OnClickListener {
    /**
     * for callback
     */
    private LoadErrorDialog dialog;

    /**
     * init this object
     * 
     * @param dialog
     */
    ErrorExitListener(LoadErrorDialog dialog) {
        this.dialog = dialog;

    }

    /**
     * 点击按钮事件
     * 
     * @param which
     *            点击按钮的索引
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        CListGridView.getActivity(dialog.task.view).finish();
    }

}
