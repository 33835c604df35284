/*
 * Click handler for one list row that runs the row's goods action through the shared action
 * handler, using the activity that hosts the list view.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.MListView;

final class ListItemClickListener implements View.OnClickListener {
    private MListAdapter adapter;
    private ShopGoods item;
    ListItemClickListener(MListAdapter adapter, ShopGoods item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.handleAction(MListView.getActivity(adapter.listView),item.action,null);
    }

}
