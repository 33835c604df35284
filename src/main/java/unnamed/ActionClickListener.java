/*
 * Click handler for one row of the action popup: it records that row's action as the grid view's
 * selected action and then closes the popup.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGridView;

final class ActionClickListener implements android.view.View.OnClickListener {
    private ActionListAdapter oActionListAda;

    private ActionItem actionItem;

    ActionClickListener(ActionListAdapter actionListAdapter, ActionItem actionItem) {
        oActionListAda = actionListAdapter;
        this.actionItem = actionItem;

    }

    @Override
    public final void onClick(View view) {
        CListGridView.setSelectedAction(oActionListAda.view, actionItem);
        CListGridView.dismissPopup(oActionListAda.view);
    }
}
