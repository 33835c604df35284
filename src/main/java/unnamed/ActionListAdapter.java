/*
 * Adapter for the action popup list, where each row shows an action title and an icon. A row's
 * views are found once and kept in an ActionViewHolder stored in its tag. The row at the grid
 * view's selected index is colored orange and the rest blue, and a click on a title goes to
 * ActionClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGridView;

import java.util.ArrayList;

public final class ActionListAdapter extends BaseAdapter {

    final CListGridView view;

    private ArrayList items;

    private LayoutInflater inflater;

    public ActionListAdapter(CListGridView v, ArrayList actionitems) {
        view = v;
        items = actionitems;
        inflater = (LayoutInflater) CListGridView.getActivity(view).getSystemService("layout_inflater");
        return;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View oldView, ViewGroup viewgroup) {
        ActionItem actionItem = (ActionItem) items.get(i);
        if (actionItem != null) {
            ActionViewHolder actionViewHolder;
            // A recycled view without a tag is treated like a missing one, so every returned row
            // carries a holder.
            if (oldView == null || oldView.getTag() == null) {
                actionViewHolder = new ActionViewHolder(this);
                oldView = inflater.inflate(R.layout.action_item, null);
                actionViewHolder.text = (TextView) oldView.findViewById(R.id.actionitem_button);
                actionViewHolder.icon = (ImageView) oldView.findViewById(R.id.actionitem_icon);

                oldView.setTag(actionViewHolder);
            } else {
                actionViewHolder = (ActionViewHolder) oldView.getTag();
            }
            if (CListGridView.getSelectedIndex(view) == i) {
                actionViewHolder.text.setTextColor(view.getResources().getColor(R.color.orange));
            } else {
                actionViewHolder.text.setTextColor(view.getResources().getColor(R.color.blue));
            }
            // Only action types 10 and 11 set an icon; for any other type a recycled row keeps the
            // icon it last showed.
            if (actionItem.actionType == 10) {

                actionViewHolder.icon.setImageResource(R.drawable.phone);

            } else if (actionItem.actionType == 11) {
                actionViewHolder.icon.setImageResource(R.drawable.comment_big);
            }
            actionViewHolder.text.setText(actionItem.title);

            // A new listener is set on each bind because a recycled row may have shown a different
            // action before.
            actionViewHolder.text.setOnClickListener(new ActionClickListener(this, actionItem));

        }
        // For a null action the incoming view is returned untouched, and it may be null.
        return oldView;

    }

}
