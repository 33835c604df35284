/*
 * Lists one button per entry of the "PayTypeList" extra, plus a cancel button handled by
 * PayCancelListener. A click fetches the pay order on a background thread; back on the UI thread,
 * startPay hands it to PayHelper for type 1 and to the UnionPay plugin for any other type.
 * payInfo, handler and progress are shared with PayResultHandler2 and the listeners through the
 * static getters. TID, TIDs, toUID and RequestCode are read from the intent on each call.
 */
package cn.ralrotra.client3128840;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.HttpClient;
import unnamed.PayCancelListener;
import unnamed.PayCheckDialogListener;
import unnamed.PayHelper;
import unnamed.PayInfoResponse;
import unnamed.PayResultHandler2;
import unnamed.PayUtil;

/**
 * Paying placed orders (extras "TIDs" or "TID", "PayTypeList", "toUID"): one button per pay type
 * (1 Alipay, 2 UnionPay), and cancelling the payment.
 */
public class WeShopPayActivity extends BaseActivity {
	private PayInfoResponse payInfo;
	private Handler handler;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new PayResultHandler2(this);
		setActionTitle(getString(R.string.pay_title));
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setId(R.id.pay_types);
		ArrayList types = (ArrayList) getIntent().getSerializableExtra("PayTypeList");
		// A missing list leaves only the cancel button. Each entry must be an Integer, and any
		// value other than 1 gets the UnionPay label.
		for (int i = 0; types != null && i < types.size(); i++) {
			final int type = (Integer) types.get(i);
			// The button's position in the list; it is passed on to PayCheckDialogListener when
			// the user confirms a UnionPay payment.
			final int index = i;
			Button button = new Button(this);
			button.setText(type == 1 ? R.string.pay_alipay : R.string.pay_unionpay);
			button.setOnClickListener(v -> pay(type, index));
			list.addView(button);
		}
		Button cancel = new Button(this);
		cancel.setId(R.id.pay_cancel);
		cancel.setText(R.string.pay_cancel);
		cancel.setOnClickListener(new PayCancelListener(this));
		list.addView(cancel);
		// -1 is MATCH_PARENT, so the list fills the container both ways.
		container.addView(list, new RelativeLayout.LayoutParams(-1, -1));
	}

	/** Fetches the pay order of the orders, then starts the pay type's payment. */
	private void pay(int type, int index) {
		progress = ApiClient.showProgress(this, null, getString(R.string.pay_loading), false);
		// A non-empty TIDs wins; otherwise the single TID is sent, 0 when absent. For example,
		// with no TIDs, TID 42 and type 2, the query starts "?SourceID=42&PayType=2".
		String url = AppConfig.getBaseUrl(this, "") + "/pay/PayGet." + AppConfig.extension + "?SourceID="
				+ (getTids(this).equals("") ? String.valueOf(getTid(this)) : getTids(this)) + "&PayType=" + type + AppConfig.getCommonParams(this);
		new Thread(() -> {
			try {
				// A failed request is only printed, and payInfo keeps its previous value (null on
				// the first try), which startPay then judges.
				payInfo = new PayInfoResponse(HttpClient.request(this, url, 0, true, false));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// startPay runs even after a failure, so the progress dialog is always dismissed;
			// runOnUiThread is needed because it shows dialogs.
			runOnUiThread(() -> startPay(type, index));
		}).start();
	}

	private void startPay(int type, int index) {
		dismissProgress();
		// A null response or an unsuccessful status shows an error and starts no payment.
		if (payInfo == null || !payInfo.status.success) {
			DialogUtil.showErrorDialog(this, payInfo == null ? getString(R.string.pay_start_error) : payInfo.status.message, null);
		} else if (type == 1) {
			// A second progress dialog is shown only when PayHelper.pay returns true; it stays up
			// until something calls dismissProgress.
			if (new PayHelper().pay(payInfo.orderInfo, handler, 1, this))
				progress = ApiClient.showProgress(this, null, getString(R.string.paying), false);
		} else if (PayUtil.startPay(this, null, null, payInfo.orderInfo, "00") == 0) {
			// The plugin tells the app nothing: the user says when the payment is done.
			new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(R.string.pay_check_question)
					.setPositiveButton(R.string.pay_check_paid, new PayCheckDialogListener(this, index))
					.setNegativeButton(R.string.cancel, null).show();
		} else {
			// Any non-zero result from PayUtil.startPay is reported as a missing UnionPay plugin.
			ApiClient.showAlert(this, getString(R.string.warning), getString(R.string.unionpay_plugin_missing), R.drawable.alert_icon);
		}
	}

	public void dismissProgress() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	public static long getTid(WeShopPayActivity a) {
		// 0 when the extra is absent.
		return a.getIntent().getLongExtra("TID", 0);
	}

	public static String getTids(WeShopPayActivity a) {
		String tids = a.getIntent().getStringExtra("TIDs");
		// Null becomes "", so callers can use equals without a null check.
		return tids == null ? "" : tids;
	}

	public static long getToUid(WeShopPayActivity a) {
		return a.getIntent().getLongExtra("toUID", 0);
	}

	public static Handler getHandler(WeShopPayActivity a) {
		return a.handler;
	}

	public static PayInfoResponse getPayInfo(WeShopPayActivity a) {
		return a.payInfo;
	}

	/** The request code the opener passed ("RequestCode"); 60235 makes a payment answer 60235. */
	public static int getRequestCode(WeShopPayActivity a) {
		// 0 when the extra is absent.
		return a.getIntent().getIntExtra("RequestCode", 0);
	}
}
