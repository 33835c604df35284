/*
 * Runs on a thread started by ActivityResultHandler. It requests WsOrderCartYunfeiCalculator for
 * the cart id, the receiver's cityId and the stored receiver id, parses the JSON into a
 * YunfeiResult and posts a YunfeiResultRunnable to the view's handler. Any exception posts the
 * network_error message instead.
 */
package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import org.json.JSONObject;

final class YunfeiTask implements Runnable
{
    /**
     * Kept so YunfeiResultRunnable can reach the cart view through handler.view.
     */
    final ActivityResultHandler handler;
    
    private ReceiverInfo receiverInfo;
    
    YunfeiTask(ActivityResultHandler handler, ReceiverInfo receiverInfo)
    {
        this.handler = handler;
        this.receiverInfo = receiverInfo;
    }
    
    @Override
    public void run()
    {
        try
        {
            BaseActivity activity = WeShopOrderCartView.getActivity(handler.view);
            String cartId = WeShopOrderCartView.getCartId(handler.view);
            int cityId = receiverInfo.cityId;
            // Read from the view, where ActivityResultHandler set it before starting this task,
            // rather than from receiverInfo.
            long receiverId = WeShopOrderCartView.getReceiverId(handler.view);
            String url = AppConfig.getBaseUrl(activity, "") + "/weshop/order/WsOrderCartYunfeiCalculator." + AppConfig.extension;
            url = url + '?' + "&cartId=" + cartId + "&cityId=" + cityId + "&receiverId=" + receiverId + AppConfig.getCommonParams(activity);
            // The request and JSON parsing stay on this thread; only the view updates are posted
            // to the handler.
            JSONObject responseText = HttpClient.request(activity, url, 0, true, false);
            YunfeiResult result = new YunfeiResult(responseText);
            WeShopOrderCartView.getHandler(handler.view).post(new YunfeiResultRunnable(this, result));
        }
        catch (Exception e)
        {
            // The displayed total is left as it was, and the network error is shown.
            e.printStackTrace();
            WeShopOrderCartView.getHandler(handler.view).post(() -> WeShopOrderCartView.showMessage(handler.view, WeShopOrderCartView.getActivity(handler.view), WeShopOrderCartView.getActivity(handler.view).getString(R.string.network_error)));
        }
    }
}
