/*
 * Handles a choice from a list dialog on the module page, using the chosen index to look up the
 * load result's actions.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageItemClickListener implements DialogInterface.OnClickListener {
    private Context context;
    private CharSequence[] items;
    private LoadResult data;
    private ModulePageView view;

    public ModulePageItemClickListener(ModulePageView v, LoadResult r, Context c, CharSequence[] i) {
        this.view = v;
        this.data = r;
        this.context = c;
        this.items = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An index below the action count runs that action. The index equal to the count starts a
        // reload on a new thread unless reloading is disabled. With 3 actions, indexes 0 to 2 run
        // actions and 3 reloads.
        if (which < this.data.actions.size()) {
            ActionItem item = (ActionItem) this.data.actions.get(which);
            DialogUtil.handleAction(this.context, item, null);
        } else if (which == this.data.actions.size() && !this.data.reloadDisabled) {
            Runnable loadRunnable = ModulePageView.getLoadRunnable(this.view);
            (new Thread(loadRunnable)).start();
        } else {
            CharSequence[] items = this.items;
        }
    }
}
