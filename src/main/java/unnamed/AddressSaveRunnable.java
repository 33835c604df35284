/*
 * Runs on a worker thread to save the add-address form and chooses between two requests. A new
 * address is sent as query parameters on a URL to WsReceiverAdd and, on success, takes its id from
 * the response. An edited address goes through ApiClient.updateAddress instead. Success puts
 * ReceiverInfo into the result and finishes the activity; failure posts a message runnable through
 * the view's handler.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;

import java.net.URLEncoder;

final class AddressSaveRunnable implements Runnable {
    final AddressSaveClickListener listener;

    AddressSaveRunnable(AddressSaveClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        LoadResult updateAddress;
        try {
            if (!WeShopReceiverAddressAddView.isModify(this.listener.view)) {
                BaseActivity baseActivity = WeShopReceiverAddressAddView.getActivity(this.listener.view);
                ReceiverInfo receiverInfo = WeShopReceiverAddressAddView.getReceiverInfo(this.listener.view);
                String baseUrl = AppConfig.getBaseUrl(baseActivity, "");
                // Only postCode, address, name and mobile pass through URLEncoder. The province,
                // city and district codes, areaCode, phone, phoneExt and the IsDefault boolean are
                // appended as they are, so IsDefault reads true or false.
                String url = baseUrl + "/weshop/user/WsReceiverAdd." + AppConfig.extension + "?Province=" + receiverInfo.province + "&City=" + receiverInfo.city + "&District=" + receiverInfo.district + "&postCode=" + URLEncoder.encode(receiverInfo.postCode) + "&address=" + URLEncoder.encode(receiverInfo.address) + "&receiverName=" + URLEncoder.encode(receiverInfo.name) + "&mobileNumber=" + URLEncoder.encode(receiverInfo.mobile) + "&areaCode=" + receiverInfo.areaCode + "&phoneNumber=" + receiverInfo.phone + "&phoneExt=" + receiverInfo.phoneExt + "&IsDefault=" + receiverInfo.isDefault + AppConfig.getCommonParams(baseActivity);
                AddressSaveResponse saveAddressResult = new AddressSaveResponse(HttpClient.request(baseActivity, url, 0, true, false));
                if (saveAddressResult.status.success) {
                    Intent intent = new Intent();
                    // The server-assigned id is stored before ReceiverInfo goes into the Intent,
                    // so the caller receives the saved id.
                    WeShopReceiverAddressAddView.getReceiverInfo(this.listener.view).id = saveAddressResult.receiverId;
                    intent.putExtra("ReceiverInfo", WeShopReceiverAddressAddView.getReceiverInfo(this.listener.view));
                    // Adding returns result code 10003, while updating below returns 10001, so the
                    // caller can tell the two apart.
                    WeShopReceiverAddressAddView.getActivity(this.listener.view).setResult(10003, intent);
                    WeShopReceiverAddressAddView.getActivity(this.listener.view).finish();
                } else {
                    WeShopReceiverAddressAddView.getHandler(this.listener.view).post(new AddressSaveErrorRunnable(this, saveAddressResult));
                }
            } else {
                updateAddress = ApiClient.updateAddress(WeShopReceiverAddressAddView.getActivity(this.listener.view), WeShopReceiverAddressAddView.getReceiverInfo(this.listener.view));
                if (updateAddress.success) {
                    Intent intent = new Intent();
                    intent.putExtra("ReceiverInfo", WeShopReceiverAddressAddView.getReceiverInfo(this.listener.view));
                    WeShopReceiverAddressAddView.getActivity(this.listener.view).setResult(10001, intent);
                    WeShopReceiverAddressAddView.getActivity(this.listener.view).finish();
                } else {
                    WeShopReceiverAddressAddView.getHandler(this.listener.view).post(new AddressSaveFailureRunnable(this, updateAddress));
                }
            }
            // Dismissed after either request path, whether or not it succeeded.
            this.listener.view.loadingDialog.dismiss();
        } catch (Exception e) {
            // An exception only closes the dialog and prints the trace. No message reaches the
            // user.
            this.listener.view.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
