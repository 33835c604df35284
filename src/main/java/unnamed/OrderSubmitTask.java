/*
 * Builds and sends the cart submit request, then routes the result. It appends comment and coupon
 * parameters through the view and joins the view's order, goods, receiver and order identity
 * parameters onto the WsOrderCartSubmit URL. The JSON reply is parsed into a SubmitResult. On
 * success it sets result 10009 and opens the next screen. On failure it posts
 * SubmitResultRunnable, or a network error message, to the view's handler.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.WeShopPayActivity;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.net.URLEncoder;

import org.json.JSONObject;

final class OrderSubmitTask implements Runnable
{
    /**
     * Reached by SubmitResultRunnable through task.submitRunnable.listener.view.
     */
    final CartSubmitTask submitRunnable;
    
    OrderSubmitTask(CartSubmitTask submitTask)
    {
        submitRunnable = submitTask;
    }
    
    @Override
    public void run()
    {
        int i;
        
        try
        {
            // Keyed by each state's count, not the loop index: a count of 2 with note "hi" appends
            // "&sellerComment_2=hi". The note is URL-encoded by the one-argument encode, which
            // uses the platform default charset.
            for (i = 0; i < submitRunnable.listener.view.cartStates.size(); i++)
            {
                if (!((OrderCartState)submitRunnable.listener.view.cartStates.get(i)).note.equals(""))
                {
                    WeShopOrderCartView.appendCommentParam(submitRunnable.listener.view, "&sellerComment_" + ((OrderCartState)submitRunnable.listener.view.cartStates.get(i)).count + '=' + URLEncoder.encode(((OrderCartState)submitRunnable.listener.view.cartStates.get(i)).note));
                }
            }
            
            for (i = 0; i < submitRunnable.listener.view.specSelections.size(); i++)
            {
                // Needs both the selection flag and an id other than -1; for example, index 1 with
                // id 42 appends "&counponId_1=42".
                if (((CartItemSelection)submitRunnable.listener.view.specSelections.get(i)).hasSelection && ((CartItemSelection)submitRunnable.listener.view.specSelections.get(i)).selectedId != -1)
                {
                    WeShopOrderCartView.appendCouponParam(submitRunnable.listener.view, "&counponId_" + ((CartItemSelection)submitRunnable.listener.view.specSelections.get(i)).index + '=' + ((CartItemSelection)submitRunnable.listener.view.specSelections.get(i)).selectedId);
                }
            }
            
            BaseActivity activity = WeShopOrderCartView.getActivity(submitRunnable.listener.view);
            String cartId = WeShopOrderCartView.getCartId(submitRunnable.listener.view);
            String param = WeShopOrderCartView.getOrderParams(submitRunnable.listener.view);
            param += WeShopOrderCartView.getGoodsParams(submitRunnable.listener.view);
            // This is the id ActivityResultHandler stored when a receiver was picked.
            param += "&ReceiverId=" + WeShopOrderCartView.getReceiverId(submitRunnable.listener.view);
            param += "&OrderIdentity=" + WeShopOrderCartView.getCart(submitRunnable.listener.view).orderIdentity;
            
            String url = AppConfig.getBaseUrl(activity, "") + "/weshop/order/WsOrderCartSubmit." + AppConfig.extension;
            // The query begins with CartID, and the common parameters come last.
            url = url + '?' + "CartID=" + cartId + param + AppConfig.getCommonParams(activity);
            JSONObject resultText = HttpClient.request(activity, url, 0, true, false);
            SubmitResult result = new SubmitResult(resultText);
            // Dismissed before the status is checked, so the dialog closes on both the success and
            // failure paths.
            WeShopOrderCartView.getLoadingDialog(submitRunnable.listener.view).dismiss();
            
            if (result.status.success)
            {
                Intent intent = new Intent();
                // Result 10009, with an intent carrying no extras, is set before the next screen
                // opens and is delivered when this activity finishes.
                WeShopOrderCartView.getActivity(submitRunnable.listener.view).setResult(10009, intent);
                
                // needPay chooses between the payment screen, which gets TIDs and PayTypeList, and
                // BaseActivity with action 200003 and buyok true. Both use request code 60234.
                if (result.needPay)
                {
                    intent = new Intent(WeShopOrderCartView.getActivity(submitRunnable.listener.view), WeShopPayActivity.class);
                    intent.putExtra("TIDs", result.tids);
                    intent.putExtra("PayTypeList", result.payTypes);
                    WeShopOrderCartView.getActivity(submitRunnable.listener.view).startActivityForResult(intent, 60234);
                }
                else
                {
                    Intent resultIntent = new Intent(WeShopOrderCartView.getActivity(submitRunnable.listener.view), BaseActivity.class);
                    ActionItem actionItem = new ActionItem();
                    actionItem.actionId = 200003;
                    resultIntent.putExtra("buyok", true);
                    resultIntent.putExtra("ActionItem", actionItem);
                    WeShopOrderCartView.getActivity(submitRunnable.listener.view).startActivityForResult(resultIntent, 60234);
                }
            }
            else
            {
                // A failed status shows the server's message through SubmitResultRunnable on the
                // handler's thread.
                WeShopOrderCartView.getHandler(submitRunnable.listener.view).post(new SubmitResultRunnable(this, result));
            }
        }
        catch (Exception e)
        {
            // An exception dismisses the dialog and shows the network error.
            WeShopOrderCartView.getLoadingDialog(submitRunnable.listener.view).dismiss();
            // Request, parse and cast failures all end here.
            e.printStackTrace();
            WeShopOrderCartView.getHandler(submitRunnable.listener.view).post(() -> WeShopOrderCartView.showMessage(submitRunnable.listener.view, WeShopOrderCartView.getActivity(submitRunnable.listener.view), WeShopOrderCartView.getActivity(submitRunnable.listener.view).getString(R.string.network_error)));
        }
    }
}
