/*
 * Inflates the phone-login layout and wires its send-code, login and two link controls to listener
 * classes that receive this view. Those listeners reach the inputs, the send-code control, the
 * handler and the keyboard service through the static accessors, which take the view as an
 * argument. The handler is bound to the thread that builds the view, so work posted to it runs
 * there.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.EmptyDialogClickListener;
import unnamed.FirstLinkClickListener;
import unnamed.PhoneLoginClickListener;
import unnamed.SecondLinkClickListener;
import unnamed.SendCodeClickListener;

/** Phone login (screen 215): a code is sent to the phone, and the phone and code log in. */
public class WeShopLoginView extends LinearLayout {
	private BaseActivity activity;
	private EditText phoneInput;
	private EditText codeInput;
	private TextView sendCodeButton;
	private Handler handler = new Handler();

	public WeShopLoginView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.phone_login, this);
		phoneInput = findViewById(R.id.login_phone);
		codeInput = findViewById(R.id.login_code);
		sendCodeButton = findViewById(R.id.login_send_code);
		// Unlike the submit and link controls, the send-code control is kept in a field, so
		// getSendCodeButton can reach it after setup.
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		findViewById(R.id.login_submit).setOnClickListener(new PhoneLoginClickListener(this));
		findViewById(R.id.login_first_link).setOnClickListener(new FirstLinkClickListener(this));
		findViewById(R.id.login_second_link).setOnClickListener(new SecondLinkClickListener(this));
	}

	public static BaseActivity getActivity(WeShopLoginView v) {
		return v.activity;
	}

	public static EditText getPhoneInput(WeShopLoginView v) {
		return v.phoneInput;
	}

	public static EditText getCodeInput(WeShopLoginView v) {
		return v.codeInput;
	}

	public static TextView getSendCodeButton(WeShopLoginView v) {
		return v.sendCodeButton;
	}

	public static Handler getHandler(WeShopLoginView v) {
		return v.handler;
	}

	public static InputMethodManager getInputMethodManager(WeShopLoginView v) {
		// The service is looked up on every call rather than stored.
		return (InputMethodManager) v.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** The server's answer when no code could be sent. */
	public static void showSendCodeResult(WeShopLoginView v, BaseActivity a, String message) {
		// The dialog is built on the activity passed in, and its OK button hands this view to
		// EmptyDialogClickListener.
		new AlertDialog.Builder(a).setTitle(R.string.notice).setMessage(message)
				.setPositiveButton(R.string.ok, new EmptyDialogClickListener(v)).show();
	}
}
