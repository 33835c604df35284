/*
 * Runs on its own thread, started by CartClickListener when the cart already has a receiver. It
 * fetches the receiver address, opens BaseActivity with action 210 and that address for request
 * 60234, and dismisses the loading dialog the listener showed. On an exception it only dismisses
 * the dialog, so no screen opens.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

final class ReceiverLoadTask implements Runnable
{
    private CartClickListener listener;
    
    ReceiverLoadTask(CartClickListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        try
        {
            ReceiverAddress receiverInfo = ApiClient.getReceiverAddress(WeShopOrderCartView.getActivity(listener.view));
            Intent intent = new Intent(WeShopOrderCartView.getActivity(listener.view), BaseActivity.class);
            ActionItem actionItem = new ActionItem();
            actionItem.actionId = 210;
            intent.putExtra("ReceiverInfo", receiverInfo);
            intent.putExtra("ActionItem", actionItem);
            // The picked receiver comes back through ActivityResultHandler, which checks this
            // request code.
            WeShopOrderCartView.getActivity(listener.view).startActivityForResult(intent, 60234);
            WeShopOrderCartView.getLoadingDialog(listener.view).dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            WeShopOrderCartView.getLoadingDialog(listener.view).dismiss();
        }
    }
}
