/*
 * Fills the cart's receiver views from the ReceiverInfo returned by the receiver-picking screen
 * and stores the receiver id on the WeShopOrderCartView. When that id differs from the last one
 * seen, it starts a YunfeiTask on a new thread. That task later posts a YunfeiResultRunnable to
 * the view's handler, and both reach the same cart view through this handler's view field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class ActivityResultHandler implements ActivityResultListener
{
    /**
     * Shared with YunfeiTask and YunfeiResultRunnable, which read the cart view through
     * handler.view.
     */
    final WeShopOrderCartView view;
    
    public ActivityResultHandler(WeShopOrderCartView view)
    {
        this.view = view;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only request code 60234 with result 10002 or 10003 is handled. Any other result, or a
        // null ReceiverInfo extra, leaves the views untouched.
        if (requestCode == 60234 && (resultCode == 10002 || resultCode == 10003))
        {
            ReceiverInfo receiverInfo = (ReceiverInfo)intent.getSerializableExtra("ReceiverInfo");
            
            if (receiverInfo != null)
            {
                WeShopOrderCartView.getReceiverNameView(view).setVisibility(View.VISIBLE);
                WeShopOrderCartView.getReceiverAddressView(view).setVisibility(View.VISIBLE);
                WeShopOrderCartView.getEmptyView(view).setVisibility(View.GONE);
                String text = WeShopOrderCartView.getActivity(view).getResources().getString(R.string.wo_receiver_label);
                
                // A non-empty address takes precedence over the area. If both are empty, the name
                // view keeps its earlier text even though it has been made visible.
                if (!receiverInfo.address.equals(""))
                {
                    WeShopOrderCartView.getReceiverNameView(view).setText(text + ' ' + receiverInfo.name + "  " + receiverInfo.address);
                }
                else if (!receiverInfo.area.equals(""))
                {
                    WeShopOrderCartView.getReceiverNameView(view).setText(text + ' ' + receiverInfo.name + "  " + receiverInfo.area);
                }
                
                WeShopOrderCartView.getReceiverAddressView(view).setText(receiverInfo.phone);
                // Stored before the comparison below, so YunfeiTask reads the new id through
                // getReceiverId.
                WeShopOrderCartView.setReceiverId(view, (long)receiverInfo.id);
                
                // Recalculate shipping only when the receiver actually changed
                if (WeShopOrderCartView.getLastReceiverId(view) != receiverInfo.id)
                {
                    // Updated before the thread starts, so a later result with the same id does
                    // not start another request.
                    WeShopOrderCartView.setLastReceiverId(view, receiverInfo.id);
                    (new Thread(new YunfeiTask(this, receiverInfo))).start();
                }
            }
        }
    }
}
