/*
 * Handles a choice in a list dialog whose first entries are the item's actions and whose next
 * entry, when reloading is allowed, reloads the grid by starting its load task on a new thread.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CListGridView;

public final class ActionChoiceListener implements DialogInterface.OnClickListener {

    private CListGridView view;
    private LoadResult item;
    private Context context;
    private CharSequence[] items;

    public ActionChoiceListener(CListGridView v, LoadResult loadresult, Context c, CharSequence[] items) {
        view = v;
        this.item = loadresult;
        this.context = c;
        this.items = items;

        return;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

        // Example: with 3 actions, choices 0 to 2 run that action, choice 3 reloads unless
        // reloadDisabled is set, and any other choice does nothing.
        if (i < item.actions.size()) {
            DialogUtil.handleAction(context, (ActionItem) item.actions.get(i), null);
        } else if (i == item.actions.size() && !item.reloadDisabled) {

            (new Thread(CListGridView.getLoadTask(view))).start();

        } else {
            CharSequence[] choices = this.items;
        }

    }
}
