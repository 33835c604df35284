/*
 * Loads the weshop_argue layout, takes the order's query from the ActionItem extra's actionParam,
 * and wires the submit and back buttons to their listeners. The static getters give those
 * listeners the prepared progress dialog, the message field and the order. This is how the submit
 * path reads the reason and shows progress.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import unnamed.ActionItem;
import unnamed.ArgueBackListener;
import unnamed.ArgueSubmitListener;

/**
 * The dispute of an order (screen 209, the order's parameters in the item's actionParam): the
 * reason, sent to the server; once it is stored the screen answers 60235.
 */
public class WeShopArgueActivity extends Activity {
	private ProgressDialog progressDialog;
	private EditText messageInput;
	/**
	 * Created with the activity, so getOrder never returns null; its query is filled in onCreate.
	 */
	private DisputedOrder order = new DisputedOrder();

	/** The order, as the query string that names it to the server. */
	public static final class DisputedOrder {
		public String query;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weshop_argue);
		// The ActionItem extra must be present; a missing one fails here, before any button is
		// wired.
		order.query = ((ActionItem) getIntent().getSerializableExtra("ActionItem")).actionParam;
		messageInput = (EditText) findViewById(R.id.argue_message);
		// Made once here but not shown; the getter lets the submit path show and dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.argue_sending));
		findViewById(R.id.argue_submit).setOnClickListener(new ArgueSubmitListener(this));
		findViewById(R.id.argue_back).setOnClickListener(new ArgueBackListener(this));
	}

	public static ProgressDialog getProgressDialog(WeShopArgueActivity a) {
		return a.progressDialog;
	}

	public static EditText getMessageInput(WeShopArgueActivity a) {
		return a.messageInput;
	}

	public static DisputedOrder getOrder(WeShopArgueActivity a) {
		return a.order;
	}
}
