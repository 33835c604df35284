/*
 * Click handler that runs the first action of the item shown by the holder's shake view, using
 * that view's activity as the context.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CShakeView;

final class ActionFirstClickListener implements android.view.View.OnClickListener {
    private ShakeViewHolder actionFirst;

    ActionFirstClickListener(ShakeViewHolder actionfirst) {
        actionFirst = actionfirst;
        return;
    }

    @Override
    public final void onClick(View view) {

        DialogUtil.handleAction(CShakeView.getActivity(actionFirst.view),
            (ActionItem) CShakeView.getItemData(actionFirst.view).actions.get(0), null);

    }
}
