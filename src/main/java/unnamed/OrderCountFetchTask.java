/*
 * Fetches the number of orders in each status on a worker thread. On a successful status it posts
 * an OrderCountUpdateTask to the view's UI handler, which writes the counts into the page; a
 * failed status shows the server's message instead.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class OrderCountFetchTask
        implements Runnable
    {
        final WeShopUserInfoView view;
    
        public OrderCountFetchTask(WeShopUserInfoView view) {
            this.view = view;
        }
    
        /**
         * 获取各个状态订单的数量
         */
        public final void run() {
            try {
                // The URL is the base URL, a fixed order-number path ending in
                // AppConfig.extension, and the common parameters as the query string.
                String url = AppConfig.getBaseUrl(WeShopUserInfoView.getActivity(view), "") + "/weshop/order/wsordernumber." + AppConfig.extension + "?" + AppConfig.getCommonParams(WeShopUserInfoView.getActivity(view));
                OrderCountResponse response = new OrderCountResponse(HttpClient.request(WeShopUserInfoView.getActivity(view), url, 0, true, false));
                if (response.status.success) {
                    // Views are changed only through the UI handler, never from this thread.
                    WeShopUserInfoView.getUiHandler(view).post(new OrderCountUpdateTask(this, response));
                } else
                    WeShopUserInfoView.showMessage(view, WeShopUserInfoView.getActivity(view), response.status.message);
            } catch (Exception e) {
                // A failed request shows the network error, and the page keeps its current counts.
                e.printStackTrace();
                WeShopUserInfoView.showMessage(view, WeShopUserInfoView.getActivity(view), WeShopUserInfoView.getActivity(view).getString(R.string.network_error));
            }
        }
    }
