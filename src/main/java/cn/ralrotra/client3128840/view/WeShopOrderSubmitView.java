/*
 * Builds the buy-now screen. The constructor inflates the layout, wires each row to a listener and
 * starts load(). load() fetches the order on a background thread and posts the outcome back
 * through the handler to show() or showError(). show() fills the goods, receiver and price rows
 * and works out the first total from unit price, count, promotion discount and shipping. The
 * fields below are the order's running state, and the outside listeners read and change them only
 * through the static accessors. Most accessors dereference orderInfo, which stays null until a
 * load succeeds, so they are usable only after show() has run.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.AppConfig;
import unnamed.DialogDismissClickListener;
import unnamed.DialogOkListener;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.OrderGoods;
import unnamed.OrderInfo;
import unnamed.OrderPriceResult;
import unnamed.OrderSubmitActionClickListener;
import unnamed.OrderSubmitAdapter;
import unnamed.OrderSubmitDiscountClickListener;
import unnamed.OrderSubmitRefreshClickListener;
import unnamed.PriceSection;
import unnamed.QuantityDialogClickListener;
import unnamed.ReceiverAddressClickListener;
import unnamed.ReceiverInfo;
import unnamed.ReceiverInfoResultListener;
import unnamed.SubmitOrderClickListener;
import unnamed.SubmitViewClickListener;

/**
 * Buy now (230, the goods in actionParam: "ItemID=&SkuID=&BuyCount="): the goods, the count,
 * the receiver, a discount, a comment and the total the server prices; submitting places the
 * order.
 */
public class WeShopOrderSubmitView extends LinearLayout {
	/** The promotion the server gives the goods (PriceSection), put back when no coupon is chosen. */
	public Object discountData;
	private BaseActivity activity;
	/**
	 * Created on the thread that builds the view, so runnables posted to it from the load thread
	 * run where the views may be touched.
	 */
	private Handler handler = new Handler();
	private Dialog progressDialog;
	private Dialog countDialog;
	private OrderInfo orderInfo;
	/**
	 * Held for the count dialog's listeners and set only through setSelectedCount; it is separate
	 * from the server's buyCount that getBuyCount returns.
	 */
	private int selectedCount;
	private boolean countChanged;
	/**
	 * Set from the server's receiver in show() or by setReceiverId; it stays 0 while the order has
	 * no receiver.
	 */
	private long receiverId;
	private int areaId;
	private String comment = "";
	/**
	 * -1 means no coupon is chosen; while it is -1, setPriceResult lets the server's promotion
	 * stand as the discount.
	 */
	private int couponId = -1;
	private String couponParam = "";
	/**
	 * Set first by show()'s formula and afterwards only moved by setTotal, addToTotal and
	 * removeFromTotal; nothing in this class works it out again.
	 */
	private double total;
	private double shippingFee;
	/**
	 * Written by bindDiscount and 0 until then, so show() may read it only after setPriceResult
	 * has bound the promotion.
	 */
	private double discount;
	private double couponValue;

	public WeShopOrderSubmitView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		LayoutInflater.from(activity).inflate(R.layout.buy_now_cart, this);
		// One loading dialog is kept for the view's life and reused by every load, including
		// retries.
		progressDialog = LoadingDialog.create(activity);
		findViewById(R.id.buy_retry).setOnClickListener(new OrderSubmitRefreshClickListener(this));
		findViewById(R.id.buy_receiver).setOnClickListener(new ReceiverAddressClickListener(this));
		findViewById(R.id.buy_goods).setOnClickListener(new SubmitViewClickListener(this));
		findViewById(R.id.buy_count_row).setOnClickListener(new QuantityDialogClickListener(this));
		findViewById(R.id.buy_discount_row).setOnClickListener(new OrderSubmitActionClickListener(this));
		findViewById(R.id.buy_submit).setOnClickListener(new SubmitOrderClickListener(this));
		// The activity hands screen results to this single listener, so setting it replaces
		// whatever listener was set before.
		activity.resultListener = new ReceiverInfoResultListener(this);
		load();
	}

	/** Fetches the order for the goods in actionParam, then shows it, or the reason it can't be had. */
	private void load() {
		// Shown before the thread starts; the posted runnable dismisses it on both success and
		// failure.
		progressDialog.show();
		new Thread(() -> {
			OrderInfo info = null;
			try {
				// actionParam already holds the goods query, so it follows the "?" directly, and
				// the common parameters are appended after it.
				String url = AppConfig.getBaseUrl(activity, "") + "/weshop/order/WsOrderInfo." + AppConfig.extension + "?" + activity.actionItem.actionParam + AppConfig.getCommonParams(activity);
				// Any exception from the request or from parsing leaves info null, which the UI
				// step turns into the generic load-failure text.
				info = new OrderInfo(HttpClient.request(activity, url, 0, true, false));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Copied into an effectively final local so the posted lambda can capture it.
			OrderInfo loaded = info;
			handler.post(() -> {
				progressDialog.dismiss();
				// A parsed reply with a failed status shows the server's own message; only a null
				// result falls back to the page_load_fail string.
				if (loaded != null && loaded.status.success)
					show(loaded);
				else
					showError(loaded == null ? activity.getString(R.string.page_load_fail) : loaded.status.message);
			});
		}).start();
	}

	private void showError(String message) {
		// The error pane and the content pane swap here; show() swaps them back, so a successful
		// retry restores the content.
		findViewById(R.id.buy_content).setVisibility(GONE);
		findViewById(R.id.buy_error).setVisibility(VISIBLE);
		((TextView) findViewById(R.id.buy_error_text)).setText(message);
	}

	private void show(OrderInfo info) {
		orderInfo = info;
		findViewById(R.id.buy_error).setVisibility(GONE);
		findViewById(R.id.buy_content).setVisibility(VISIBLE);
		((TextView) findViewById(R.id.buy_shop)).setText(info.shopName);
		((TextView) findViewById(R.id.buy_goods_title)).setText(info.goods.title);
		((TextView) findViewById(R.id.buy_goods_price)).setText(info.symbol + info.goods.price.value);
		// Shows the server's count, not selectedCount.
		getCountText(this).setText("" + info.goods.buyCount);
		ReceiverInfo receiver = info.receiver;
		getReceiverView(this).setVisibility(receiver == null ? GONE : VISIBLE);
		getNoReceiverView(this).setVisibility(receiver == null ? VISIBLE : GONE);
		if (receiver != null) {
			getReceiverNameText(this).setText(receiver.name);
			getReceiverPhoneText(this).setText(receiver.phone);
			getReceiverAddressText(this).setText(receiver.address);
			// Only set when the server gives a receiver; with none, receiverId and areaId keep
			// their earlier values.
			receiverId = receiver.id;
			areaId = receiver.areaId;
		}
		// With no discount options the row is hidden, so its click listener cannot open
		// handleActionClick.
		findViewById(R.id.buy_discount_row).setVisibility(info.discountOptions.isEmpty() ? GONE : VISIBLE);
		getDiscountText(this).setText(R.string.weshop_select_discount);
		// Must run before the total below: it calls bindDiscount, which sets the discount that the
		// formula subtracts.
		setPriceResult(this, info.price);
		// With no shipping section the fee counts as 0.
		shippingFee = info.price.shipping == null ? 0.0D : Double.parseDouble(info.price.shipping.price.value);
		// For example, price "12.50", buyCount 2, promotion 3 and shipping 5 give 12.5 × 2 − 3 + 5
		// = 27.0, shown as the symbol followed by "27.00".
		total = Double.parseDouble(info.goods.price.value) * info.goods.buyCount - discount + shippingFee;
		getTotalText(this).setText(getTotalPrefix(this) + String.format("%.2f", Double.valueOf(total)));
	}

	/** Shows the promotion in the hint and makes it the discount: none without one. */
	public void bindDiscount(Object data, TextView hint) {
		PriceSection promotion = (PriceSection) data;
		// All four checks must pass. For example, count 1 and price "3" make the discount 3.0, and
		// the hint shows the symbol followed by "3"; count 0 or an empty price falls to the else
		// branch.
		if (promotion != null && promotion.count > 0 && promotion.price != null && !promotion.price.value.equals("")) {
			discount = Double.parseDouble(promotion.price.value);
			hint.setText(activity.getString(R.string.buy_promotion, getTotalPrefix(this) + promotion.price.value));
		} else {
			discount = 0.0D;
			hint.setText(R.string.buy_no_promotion);
		}
	}

	/** Shows a price the server gave: its shipping, and its promotion while no coupon is chosen. */
	public static void setPriceResult(WeShopOrderSubmitView v, OrderPriceResult result) {
		// Always replaced with the latest promotion, even while a coupon is chosen, so it can be
		// bound again once the coupon is removed.
		v.discountData = result.promotion;
		// The shipping text changes only when the result carries a price; otherwise the earlier
		// text stays.
		if (result.shipping != null && result.shipping.price != null)
			((TextView) v.findViewById(R.id.buy_shipping)).setText(getTotalPrefix(v) + result.shipping.price.value);
		// A chosen coupon keeps its own discount, so the promotion is bound only while none is
		// chosen.
		if (v.couponId == -1)
			v.bindDiscount(v.discountData, getDiscountHint(v));
	}

	/** The shop's discounts to choose from; a pick goes to OrderSubmitDiscountClickListener. */
	public static void handleActionClick(WeShopOrderSubmitView v) {
		Dialog dialog = new Dialog(v.activity);
		dialog.setTitle(R.string.cart_choose_discount);
		LinearLayout layout = new LinearLayout(v.activity);
		layout.setOrientation(VERTICAL);
		ListView list = new ListView(v.activity);
		// The adapter gets this view as well as the options; orderInfo must already be loaded
		// here.
		list.setAdapter(new OrderSubmitAdapter(v, v.activity, v.orderInfo.discountOptions));
		// The pick listener is given the dialog, so it has what it needs to close the dialog after
		// a choice.
		list.setOnItemClickListener(new OrderSubmitDiscountClickListener(v, dialog));
		layout.addView(list);
		TextView close = new TextView(v.activity);
		close.setText(R.string.dialog_close);
		close.setPadding(24, 24, 24, 24);
		// The close text gets its own dismiss listener, since the dialog is built in code without
		// buttons.
		close.setOnClickListener(new DialogDismissClickListener(v, dialog));
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.show();
	}

	/** Tries the load again after it failed. */
	public static void handleRefreshClick(WeShopOrderSubmitView v) {
		// Runs the whole load again; a success goes through show(), which overwrites the order
		// state.
		v.load();
	}

	public static void showMessage(WeShopOrderSubmitView v, BaseActivity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new DialogOkListener(v)).show();
	}

	public static BaseActivity getActivity(WeShopOrderSubmitView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopOrderSubmitView v) {
		return v.handler;
	}

	public static Dialog getProgressDialog(WeShopOrderSubmitView v) {
		return v.progressDialog;
	}

	public static OrderInfo getOrderInfo(WeShopOrderSubmitView v) {
		return v.orderInfo;
	}

	public static OrderGoods getItemInfo(WeShopOrderSubmitView v) {
		// getItemInfo and getSubmitItem return the same goods object.
		return v.orderInfo.goods;
	}

	/** What the goods row opens: the goods' own page. */
	public static OrderGoods getSubmitItem(WeShopOrderSubmitView v) {
		return v.orderInfo.goods;
	}

	public static int getBuyCount(WeShopOrderSubmitView v) {
		// Reads the count the server sent with the order.
		return v.orderInfo.goods.buyCount;
	}

	public static int getSelectedCount(WeShopOrderSubmitView v) {
		return v.selectedCount;
	}

	public static void setSelectedCount(WeShopOrderSubmitView v, int count) {
		v.selectedCount = count;
	}

	public static boolean isCountChanged(WeShopOrderSubmitView v) {
		return v.countChanged;
	}

	public static void setCountChanged(WeShopOrderSubmitView v, boolean changed) {
		v.countChanged = changed;
	}

	public static Dialog getCountDialog(WeShopOrderSubmitView v) {
		return v.countDialog;
	}

	public static void setCountDialog(WeShopOrderSubmitView v, Dialog dialog) {
		v.countDialog = dialog;
	}

	public static TextView getCountText(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_count);
	}

	public static long getReceiverId(WeShopOrderSubmitView v) {
		return v.receiverId;
	}

	/** The receiver chosen; from now on the order has one, also when it is the user's first. */
	public static void setReceiverId(WeShopOrderSubmitView v, long id) {
		v.receiverId = id;
		// Creates an empty receiver when the order had none, so later reads of orderInfo.receiver
		// find one.
		if (v.orderInfo.receiver == null)
			v.orderInfo.receiver = new ReceiverInfo();
		// receiver.id is an int, so the long id is narrowed when it is stored here.
		v.orderInfo.receiver.id = (int) id;
		v.orderInfo.hasReceiver = true;
	}

	public static int getAreaId(WeShopOrderSubmitView v) {
		return v.areaId;
	}

	public static void setAreaId(WeShopOrderSubmitView v, int id) {
		v.areaId = id;
	}

	public static View getReceiverView(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_receiver_info);
	}

	public static View getNoReceiverView(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_no_receiver);
	}

	public static TextView getReceiverNameText(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_receiver_name);
	}

	public static TextView getReceiverPhoneText(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_receiver_phone);
	}

	public static TextView getReceiverAddressText(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_receiver_address);
	}

	public static EditText getCommentEdit(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_comment);
	}

	public static String getComment(WeShopOrderSubmitView v) {
		return v.comment;
	}

	public static void setComment(WeShopOrderSubmitView v, String comment) {
		v.comment = comment;
	}

	public static int getCouponId(WeShopOrderSubmitView v) {
		return v.couponId;
	}

	public static void setCouponId(WeShopOrderSubmitView v, int id) {
		v.couponId = id;
	}

	public static String getCouponParam(WeShopOrderSubmitView v) {
		return v.couponParam;
	}

	public static void setCouponParam(WeShopOrderSubmitView v, String param) {
		v.couponParam = param;
	}

	/** The way the goods are sent. */
	public static String getDeliver(WeShopOrderSubmitView v) {
		return v.orderInfo.deliver;
	}

	public static TextView getDiscountText(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_discount);
	}

	public static TextView getDiscountHint(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_discount_hint);
	}

	public static double getTotal(WeShopOrderSubmitView v) {
		return v.total;
	}

	public static void setTotal(WeShopOrderSubmitView v, double total) {
		v.total = total;
	}

	public static void addToTotal(WeShopOrderSubmitView v, double amount) {
		// Only the field changes; the caller must update the text from getTotalText itself.
		v.total += amount;
	}

	public static void removeFromTotal(WeShopOrderSubmitView v, double amount) {
		v.total -= amount;
	}

	public static double getShippingFee(WeShopOrderSubmitView v) {
		return v.shippingFee;
	}

	public static void setShippingFee(WeShopOrderSubmitView v, double fee) {
		v.shippingFee = fee;
	}

	public static double getDiscount(WeShopOrderSubmitView v) {
		return v.discount;
	}

	public static void setDiscount(WeShopOrderSubmitView v, double discount) {
		v.discount = discount;
	}

	public static double getCouponValue(WeShopOrderSubmitView v) {
		return v.couponValue;
	}

	public static void setCouponValue(WeShopOrderSubmitView v, double value) {
		v.couponValue = value;
	}

	public static TextView getTotalText(WeShopOrderSubmitView v) {
		return v.findViewById(R.id.buy_total);
	}

	public static String getTotalPrefix(WeShopOrderSubmitView v) {
		// This currency symbol prefixes every amount on the screen; it needs a loaded orderInfo.
		return v.orderInfo.symbol;
	}
}
