/*
 * Submits the order from a worker thread. It collects the comment, coupon, item, receiver, order
 * identity and delivery choice from the order submit view, sends them as query parameters of one
 * request, and parses the answer. On success it starts either the pay activity or BaseActivity for
 * a result; a rejected order or a thrown exception posts a message to the view's handler.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.WeShopPayActivity;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;

import java.net.URLEncoder;

final class SubmitOrderRunnable implements Runnable {
	final SubmitOrderClickListener outer;
	
	SubmitOrderRunnable(SubmitOrderClickListener listener) {
		this.outer = listener;
	}

	public void run() {
			try{
                
				if(!(WeShopOrderSubmitView.getCommentEdit(outer.orderView)).getText().equals("")){
					WeShopOrderSubmitView.setComment(outer.orderView,(WeShopOrderSubmitView.getCommentEdit(outer.orderView)).getText().toString());
				}
				// A coupon id of -1 means no coupon, so the couponId parameter of an earlier try is
				// cleared.
				if(WeShopOrderSubmitView.getCouponId(outer.orderView)!=-1){
					// For example, coupon id 7 gives "&couponId=7", which is appended just before
					// the common parameters.
					WeShopOrderSubmitView.setCouponParam(outer.orderView,"&couponId="+WeShopOrderSubmitView.getCouponId(outer.orderView));
				} else {
					WeShopOrderSubmitView.setCouponParam(outer.orderView,"");
				}
                BaseActivity activity = WeShopOrderSubmitView.getActivity(outer.orderView);
                // buyCount is the committed count, not a pending selection still open in the
                // quantity dialog.
                int buyCount = WeShopOrderSubmitView.getItemInfo(outer.orderView).buyCount;
                long itemId = WeShopOrderSubmitView.getItemInfo(outer.orderView).itemId;
                long skuId = WeShopOrderSubmitView.getItemInfo(outer.orderView).skuId;
                String comment = WeShopOrderSubmitView.getComment(outer.orderView);
                long receiverId = WeShopOrderSubmitView.getReceiverId(outer.orderView);
                String orderIdentity = WeShopOrderSubmitView.getOrderInfo(outer.orderView).orderIdentity;
                String deliver = WeShopOrderSubmitView.getDeliver(outer.orderView);
                // Only the comment is URL-encoded, using the platform default charset; the order
                // identity, the delivery value and the coupon parameter go in as they are.
                String url = AppConfig.getBaseUrl(activity, "") + "/weshop/order/WsOrderSubmit." + AppConfig.extension + "?BuyCount=" + buyCount + "&ItemId=" + itemId
                        + "&SkuId=" + skuId + "&BuyComment=" + URLEncoder.encode(comment) + "&ReceiverId=" + receiverId + "&OrderIdentity=" + orderIdentity
                        + "&deliver=" + deliver + WeShopOrderSubmitView.getCouponParam(outer.orderView) + AppConfig.getCommonParams(activity);
                OrderSubmitResult result = new OrderSubmitResult(HttpClient.request(activity, url, 0, true, false));
                // The dialog is dismissed before branching, so it closes for both success and
                // rejection.
                WeShopOrderSubmitView.getProgressDialog(outer.orderView).dismiss();
                if (result.status.success){
                	if(result.needPay){
	                    Intent payIntent = new Intent(WeShopOrderSubmitView.getActivity(outer.orderView), WeShopPayActivity.class);
	                    // The payee is read from the first order item, so items must hold at least
	                    // one OrderItem.
	                    payIntent.putExtra("toUID",((OrderItem)WeShopOrderSubmitView.getOrderInfo(outer.orderView).items.get(0)).payToUid);
	                    payIntent.putExtra("TID",result.tid);
	                    payIntent.putExtra("PayTypeList", result.payTypes);
	                    WeShopOrderSubmitView.getActivity(outer.orderView).startActivityForResult(payIntent,60234);
                	} else {
	                    Intent resultIntent = new Intent(WeShopOrderSubmitView.getActivity(outer.orderView), BaseActivity.class);
	                    ActionItem pageAction = new ActionItem();
	                    // An order that needs no payment starts BaseActivity with action id 200003
	                    // and buyok true, passing toUid rather than payToUid.
	                    pageAction.actionId = 200003;
	                    resultIntent.putExtra("buyok", true);
	                    resultIntent.putExtra("toUID",((OrderItem)WeShopOrderSubmitView.getOrderInfo(outer.orderView).items.get(0)).toUid);
	                    resultIntent.putExtra("ActionItem", pageAction);
	                    WeShopOrderSubmitView.getActivity(outer.orderView).startActivityForResult(resultIntent, 60234);
                	}
                }
                else{
                	WeShopOrderSubmitView.getHandler(outer.orderView).post(new SubmitOrderErrorRunnable(this, result));
                }
            }
            catch(Exception e){
                // Any exception dismisses the dialog, including one thrown after the earlier
                // dismiss, and posts the generic network_error message to the handler.
                WeShopOrderSubmitView.getProgressDialog(outer.orderView).dismiss();
            e.printStackTrace();
                WeShopOrderSubmitView.getHandler(outer.orderView).post(() -> WeShopOrderSubmitView.showMessage(outer.orderView, WeShopOrderSubmitView.getActivity(outer.orderView), WeShopOrderSubmitView.getActivity(outer.orderView).getString(R.string.network_error)));
            }
	}
}
