/*
 * Builds the purchase-result screen in code: a status line chosen from the "buyok" extra, then a
 * column of buttons, each wired to a listener that receives this view. The constructor also
 * replaces the activity's confirm and key listeners, so the view must be built for the activity it
 * is shown in.
 */
package cn.ralrotra.client3128840.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.FinishConfirmListener;
import unnamed.FinishResultListener;
import unnamed.GoHomeClickListener;
import unnamed.ToUserClickListener;
import unnamed.TypeZeroClickListener;

/**
 * The purchase result (200003; extras "buyok", "toUID"): whether the order is paid, and the ways on:
 * home, the seller's chat, my orders. Leaving it answers 1, so the order screens behind close.
 */
public class WeShopFinishView extends LinearLayout {
	private BaseActivity activity;

	public WeShopFinishView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		// A missing extra reads as false, so the not-paid text shows.
		boolean paid = activity.getIntent().getBooleanExtra("buyok", false);
		// 0 is also the default when the extra is missing; in both cases the contact button is
		// left out.
		long toUid = activity.getIntent().getLongExtra("toUID", 0);
		activity.setActionTitle(activity.getString(R.string.finish_title));
		TextView status = new TextView(activity);
		status.setId(R.id.finish_status);
		status.setText(paid ? R.string.finish_paid : R.string.finish_not_paid);
		addView(status);
		addButton(R.id.finish_home, R.string.finish_home).setOnClickListener(new GoHomeClickListener(this));
		if (toUid != 0)
			addButton(R.id.finish_contact, R.string.finish_contact).setOnClickListener(new ToUserClickListener(this, toUid));
		addButton(R.id.finish_orders, R.string.finish_orders).setOnClickListener(new TypeZeroClickListener(this));
		activity.confirmListener = new FinishConfirmListener(this);
		activity.keyListener = new FinishResultListener(this);
	}

	/**
	 * Buttons are stacked in call order, giving status, home, the optional contact button, then
	 * orders.
	 */
	private Button addButton(int id, int text) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		addView(button);
		return button;
	}

	public static BaseActivity getActivity(WeShopFinishView v) {
		return v.activity;
	}
}
