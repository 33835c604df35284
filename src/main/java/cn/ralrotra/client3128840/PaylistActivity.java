/*
 * Shows one button per pay method for the ActionItem in the intent. A click shows a progress
 * dialog and runs a PayTask with pay type 1 or 2. The PayResultHandler made in onCreate and the
 * static accessors let outside code read the handler, store the fetched pay info and replace the
 * progress dialog. onActivityResult turns a returned "pay_result" extra into a done or not-paid
 * alert, whose button goes to PayDismissListener.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.PayDismissListener;
import unnamed.PayInfoResponse;
import unnamed.PayResultHandler;
import unnamed.PayTask;

/**
 * The pay list (214) of an action: pays it by Alipay or UnionPay; a payment answers the action's
 * uiControl as the result code.
 */
public class PaylistActivity extends Activity {
	public ActionItem actionItem;
	private PayInfoResponse payInfo;
	private Handler payHandler;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ActionItem extra is required: its title is read right after this, so a missing extra
		// fails here.
		actionItem = (ActionItem) getIntent().getSerializableExtra("ActionItem");
		payHandler = new PayResultHandler(this);
		setTitle(actionItem.title);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		// Type 1 gets the Alipay id and text, type 2 the UnionPay ones. The index is copied into
		// payType because the lambda needs an effectively final value.
		for (int type = 1; type <= 2; type++) {
			final int payType = type;
			Button button = new Button(this);
			button.setId(type == 1 ? R.id.paylist_alipay : R.id.paylist_unionpay);
			button.setText(type == 1 ? R.string.pay_alipay : R.string.pay_unionpay);
			button.setOnClickListener(v -> {
				showProgress();
				new PayTask(this, actionItem, this, payType).execute();
			});
			list.addView(button);
		}
		setContentView(list);
	}

	/** The UnionPay plugin's answer ("pay_result": success, fail or cancel). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without a "pay_result" extra, including a null intent, are ignored and show
		// nothing.
		if (data == null || data.getStringExtra("pay_result") == null)
			return;
		// Only "success", in any letter case, counts as paid; "fail", "cancel" or any other value
		// shows the not-paid message.
		new AlertDialog.Builder(this).setTitle(R.string.warning)
				.setMessage("success".equalsIgnoreCase(data.getStringExtra("pay_result")) ? R.string.pay_done : R.string.pay_not_paid)
				.setPositiveButton(R.string.ok, new PayDismissListener(this)).show();
	}

	public void showProgress() {
		progressDialog = ApiClient.showProgress(this, null, getString(R.string.pay_loading), true);
	}

	public void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Clearing the field after dismissing makes a second call do nothing.
		progressDialog = null;
	}

	public static PayInfoResponse getPayInfo(PaylistActivity a) {
		return a.payInfo;
	}

	public static void setPayInfo(PaylistActivity a, PayInfoResponse info) {
		a.payInfo = info;
	}

	public static Handler getPayHandler(PaylistActivity a) {
		return a.payHandler;
	}

	public static void setProgressDialog(PaylistActivity a, ProgressDialog dialog) {
		a.progressDialog = dialog;
	}
}
