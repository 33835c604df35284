/*
 * Handles a tap on the cart's receiver area and shows the loading dialog first. If the cart has no
 * receiver yet, it opens BaseActivity with action 211 for request 60234. Otherwise it starts a
 * ReceiverLoadTask thread that fetches the address and opens the picker. The picked receiver
 * returns through ActivityResultHandler.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class CartClickListener implements View.OnClickListener
{
    /**
     * Read by ReceiverLoadTask through listener.view.
     */
    final WeShopOrderCartView view;
    
    public CartClickListener(WeShopOrderCartView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        WeShopOrderCartView.getLoadingDialog(view).show();
        
        if (!WeShopOrderCartView.getCart(view).hasReceiver)
        {
            Intent intent = new Intent(WeShopOrderCartView.getActivity(view), BaseActivity.class);
            intent.putExtra("IsModify", false);
            intent.putExtra("IsFirst", true);
            ActionItem actionItem = new ActionItem();
            actionItem.actionId = 211;
            intent.putExtra("ActionItem", actionItem);
            WeShopOrderCartView.getActivity(view).startActivityForResult(intent, 60234);
            // Dismissed right after the launch because no background work follows on this branch;
            // on the other branch ReceiverLoadTask dismisses it.
            WeShopOrderCartView.getLoadingDialog(view).dismiss();
        }
        else
        {
            (new Thread(new ReceiverLoadTask(this))).start();
        }
    }
}
