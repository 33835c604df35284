/*
 * Lists the receiver addresses passed in the intent. The adapter is given this view rather than
 * the list, and the reload replaces addressList and then notifies the adapter. When a detail
 * screen reports a change, the list is fetched again on a background thread, and the progress
 * dialog is exposed for the adapter's listeners.
 */
package cn.ralrotra.client3128840.view;

import android.app.Dialog;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.ApiClient;
import unnamed.LoadingDialog;
import unnamed.ReceiverAddress;
import unnamed.ReceiverAddressAdapter;

/**
 * The user's receiver addresses (210, extra "ReceiverInfo"): pick one for the caller, or open one.
 */
public class WeShopReceiverAddressMgtView extends LinearLayout {
	private ReceiverAddress addressList;
	private Dialog progressDialog;

	public WeShopReceiverAddressMgtView(BaseActivity activity) {
		super(activity);
		addressList = (ReceiverAddress) activity.getIntent().getSerializableExtra("ReceiverInfo");
		progressDialog = LoadingDialog.create(activity);
		ListView list = new ListView(activity);
		ReceiverAddressAdapter adapter = new ReceiverAddressAdapter(this, activity);
		list.setAdapter(adapter);
		addView(list, new LayoutParams(-1, -1));
		Handler handler = new Handler();
		// An address changed or made the default in its detail screen: the list is read again.
		activity.resultListener = (requestCode, resultCode, data) -> {
			// Either result code from the detail screen triggers the reload; any other result is
			// ignored.
			if (requestCode == 60234 && (resultCode == 10001 || resultCode == 10003))
				new Thread(() -> {
					try {
						ReceiverAddress reloaded = ApiClient.getReceiverAddress(activity);
						// The list is swapped on the handler's thread, just before the notify, so
						// the adapter never sees it change between the two.
						handler.post(() -> {
							addressList = reloaded;
							adapter.notifyDataSetChanged();
						});
					} catch (Exception e) {
						// On failure nothing is posted and the old list stays on screen.
						e.printStackTrace();
					}
				}).start();
		};
	}

	public static ReceiverAddress getAddressList(WeShopReceiverAddressMgtView v) {
		return v.addressList;
	}

	public static Dialog getProgressDialog(WeShopReceiverAddressMgtView v) {
		return v.progressDialog;
	}
}
