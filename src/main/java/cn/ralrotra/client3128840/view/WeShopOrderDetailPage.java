/*
 * Shows one order's detail in views built in code: a status line, a receiver block, a goods list
 * that takes the free height, and a bar of action buttons. The constructor sends the host's
 * activity results to DetailActivityResultListener and starts OrderDetailLoader on a new thread.
 * refreshView is the way back to the UI thread: it posts BindRunnable, which fills every view from
 * the stored OrderDetail.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.DetailActivityResultListener;
import unnamed.OrderDetail;
import unnamed.OrderDetailAdapter;
import unnamed.OrderDetailConfirmListener;
import unnamed.OrderDetailDismissListener;
import unnamed.OrderDetailLoader;
import unnamed.OrderDetailPayListener;
import unnamed.OrderDetailRefreshListener;

/**
 * Order detail, screen 206: the order's state, receiver, goods rows and totals, and a button for
 * each of the order's actions. It loads the order its host's pageInfo names.
 */
public class WeShopOrderDetailPage extends LinearLayout {
	private BaseActivity activity;
	private Handler uiHandler = new Handler();
	private OrderDetail orderDetail;
	private OrderDetailLoader loadRunnable;
	private TextView statusText;
	private TextView receiverText;
	private ListView listView;
	private LinearLayout actionBar;

	public WeShopOrderDetailPage(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		statusText = new TextView(activity);
		statusText.setId(R.id.orders_detail_status);
		addView(statusText);
		receiverText = new TextView(activity);
		receiverText.setId(R.id.orders_detail_receiver);
		addView(receiverText);
		listView = new ListView(activity);
		listView.setId(R.id.orders_detail_list);
		// Height 0 with weight 1 lets the list take whatever height the text rows and the action
		// bar leave.
		addView(listView, new LayoutParams(-1, 0, 1));
		actionBar = new LinearLayout(activity);
		actionBar.setId(R.id.orders_detail_actions);
		addView(actionBar);
		loadRunnable = new OrderDetailLoader(this);
		activity.resultListener = new DetailActivityResultListener(this);
		// Started last so the loader finds the page complete.
		new Thread(loadRunnable).start();
	}

	/** Called on the loader's thread: shows the loaded order on the UI thread. */
	public void refreshView() {
		// orderDetail must be set through setOrderDetail before the posted runnable runs.
		uiHandler.post(new BindRunnable(this));
	}

	public static BaseActivity getHostActivity(WeShopOrderDetailPage p) {
		return p.activity;
	}

	public static OrderDetail getOrderDetail(WeShopOrderDetailPage p) {
		return p.orderDetail;
	}

	public static void setOrderDetail(WeShopOrderDetailPage p, OrderDetail detail) {
		p.orderDetail = detail;
	}

	public static Handler getUiHandler(WeShopOrderDetailPage p) {
		return p.uiHandler;
	}

	public static Runnable getLoadRunnable(WeShopOrderDetailPage p) {
		return p.loadRunnable;
	}

	public static void showMessage(WeShopOrderDetailPage p, BaseActivity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new OrderDetailDismissListener(p)).show();
	}

	/**
	 * Nested, so it reads the page's private views and order directly.
	 */
	static final class BindRunnable implements Runnable {
		private WeShopOrderDetailPage page;

		BindRunnable(WeShopOrderDetailPage page) {
			this.page = page;
		}

		@Override
		public final void run() {
			OrderDetail detail = page.orderDetail;
			page.statusText.setText(detail.shopName + "  " + detail.statusText);
			// Name and mobile go on one line, the address on the next.
			page.receiverText.setText(detail.receiver.name + "  " + detail.receiver.mobile + "\n" + detail.receiver.address);
			page.listView.setAdapter(new OrderDetailAdapter(page, page.activity, detail));
			// Cleared first, so binding again, for example after a reload, does not add a second
			// set of buttons.
			page.actionBar.removeAllViews();
			// The first action (pay, contact) and any after the second run as they are; the
			// second runs without the confirm that the order list asks for it.
			for (int i = 0; i < detail.actions.size(); i++) {
				ActionItem action = (ActionItem) detail.actions.get(i);
				TextView button = new TextView(page.activity);
				button.setText(action.title);
				button.setPadding(12, 12, 12, 12);
				// Only the first button and those from the third onward receive their ActionItem;
				// the second one's listener gets the page alone.
				if (i == 0)
					button.setOnClickListener(new OrderDetailPayListener(page, action));
				else if (i == 1)
					button.setOnClickListener(new OrderDetailRefreshListener(page));
				else
					button.setOnClickListener(new OrderDetailConfirmListener(page, action));
				page.actionBar.addView(button);
			}
		}
	}
}
