/*
 * Runs when the confirm dialog's button is pressed for an order group's second action. It fills in
 * missing parameters, marks action 1 clicked and hands it to DialogUtil.handleAction in the
 * adapter's activity.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    private SecondActionClickListener itemRef;
    
    ConfirmDialogListener(SecondActionClickListener listener)
    {
        itemRef = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Each append is guarded by a substring test, so pressing again adds nothing twice. For
        // example, "a=1" becomes "a=1&itemid=5". The item id and OID come from the group's first
        // item, and toUID from sellerUid on action 0. OrderListAdapter attaches this path only
        // when actions has at least two entries.
        if (((ActionItem)itemRef.group.actions.get(1)).actionParam.indexOf("itemid") < 0)
        {
            ((ActionItem)itemRef.group.actions.get(1)).actionParam += "&itemid=" + ((OrderItem)itemRef.group.items.get(0)).itemId;
        }
            
        if (((ActionItem)itemRef.group.actions.get(1)).actionParam.indexOf("OID") < 0)
        {
            ((ActionItem)itemRef.group.actions.get(1)).actionParam += "&OID=" + ((OrderItem)itemRef.group.items.get(0)).orderId;
        }
            
        if (((ActionItem)itemRef.group.actions.get(0)).actionParam.indexOf("toUID") < 0)
        {
            ((ActionItem)itemRef.group.actions.get(0)).actionParam += "&toUID=" + itemRef.group.sellerUid;
        }
            
        ((ActionItem)itemRef.group.actions.get(1)).clicked = true;
        DialogUtil.handleAction(itemRef.adapter.activity, (ActionItem)itemRef.group.actions.get(1), null);
    }
}
