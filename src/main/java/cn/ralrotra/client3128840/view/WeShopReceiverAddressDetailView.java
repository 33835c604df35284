/*
 * Shows one receiver address passed in the intent and offers two actions, making it the default
 * and changing it. Both actions are handled by outside listeners that read the address and the
 * loading dialog through the static accessors. show() fills the name with the mobile, the full
 * address, the postcode and the default mark from receiverInfo. It runs once at construction and
 * again whenever a changed address comes back from the form.
 */
package cn.ralrotra.client3128840.view;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.AddressConfirmClickListener;
import unnamed.AddressModifyClickListener;
import unnamed.LoadingDialog;
import unnamed.ReceiverInfo;

/**
 * One receiver address (200004, extra "ReceiverInfo"): make it the default, or change it.
 */
public class WeShopReceiverAddressDetailView extends LinearLayout {
	private BaseActivity activity;
	private Handler handler = new Handler();
	private Dialog dialog;
	private ReceiverInfo receiverInfo;

	public WeShopReceiverAddressDetailView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(R.layout.weshop_address_detail, this);
		dialog = LoadingDialog.create(activity);
		// The extra must be present, since show() reads its fields at once without a check.
		receiverInfo = (ReceiverInfo) activity.getIntent().getSerializableExtra("ReceiverInfo");
		show();
		findViewById(R.id.address_set_default).setOnClickListener(new AddressConfirmClickListener(this));
		findViewById(R.id.address_modify).setOnClickListener(new AddressModifyClickListener(this));
		// A changed address (10001 from the form) is shown and handed on to the list.
		activity.resultListener = (requestCode, resultCode, data) -> {
			// Only this request-and-result pair counts; other results leave the screen as it is.
			if (requestCode == 60234 && resultCode == 10001) {
				receiverInfo = (ReceiverInfo) data.getSerializableExtra("ReceiverInfo");
				show();
				// The same intent is passed up as this screen's result, so the screen that opened
				// it gets the changed address too.
				activity.setResult(10001, data);
			}
		};
	}

	private void show() {
		((TextView) findViewById(R.id.address_detail_name)).setText(receiverInfo.name + "  " + receiverInfo.mobile);
		((TextView) findViewById(R.id.address_detail_text)).setText(receiverInfo.fullAddress);
		((TextView) findViewById(R.id.address_detail_postcode)).setText(receiverInfo.postCode);
		findViewById(R.id.address_detail_default).setVisibility(receiverInfo.isDefault ? VISIBLE : GONE);
	}

	public static BaseActivity getActivity(WeShopReceiverAddressDetailView v) {
		return v.activity;
	}

	public static Dialog getDialog(WeShopReceiverAddressDetailView v) {
		return v.dialog;
	}

	public static Handler getHandler(WeShopReceiverAddressDetailView v) {
		return v.handler;
	}

	public static ReceiverInfo getReceiverInfo(WeShopReceiverAddressDetailView v) {
		return v.receiverInfo;
	}
}
