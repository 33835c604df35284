/*
 * Builds the cart from the intent's CartInfo in one pass. Every shop's goods lines, followed by a
 * summary row for that shop, go into one flat entry list. Side lists indexed by the shop's
 * position hold its shipping info, discount choice, remark state and remark field. countGroups
 * treats entries with a headerTitle as goods and those without as summaries, and a changed count
 * reruns it and showTotal. Helpers change discounts, shipping and the receiver through the static
 * accessors, and build the submit request from getGoodsParams plus the appended orderParams.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActivityResultHandler;
import unnamed.CartClickListener;
import unnamed.CartDiscountAdapter;
import unnamed.CartEditClickListener;
import unnamed.CartEntry;
import unnamed.CartGroupInfo;
import unnamed.CartInfo;
import unnamed.CartItemSelection;
import unnamed.CartMessageDismissListener;
import unnamed.CartShop;
import unnamed.CartSubmitClickListener;
import unnamed.LoadingDialog;
import unnamed.OrderCartAdapter;
import unnamed.OrderCartItemClickListener;
import unnamed.OrderCartState;
import unnamed.ReceiverInfo;
import unnamed.ValueInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart (250, extra "CartInfo"): the goods lines by shop, each shop's summary with shipping,
 * discount and a remark, the receiver and the total. Submitting places one order per shop.
 */
public class WeShopOrderCartView extends LinearLayout {
	/** By group: the shop's remark (OrderCartState, count = shop id). */
	public ArrayList cartStates = new ArrayList();
	/** By group: the discount chosen (CartItemSelection, index = shop id). */
	public ArrayList specSelections = new ArrayList();
	/** By group: a list whose first element is the shop's shipping (CartGroupInfo, type = shop id). */
	public ArrayList cartGroups = new ArrayList();
	/** The lists of cartGroups by group id. */
	public HashMap groupInfoMap = new HashMap();
	/** The discounts each shop offers (CartOption), by group id. */
	public HashMap specOptions = new HashMap();
	private BaseActivity activity;
	private Handler handler = new Handler();
	private Dialog loadingDialog;
	private CartInfo cart;
	/**
	 * Holds the goods lines of shop 0, then its summary, then those of shop 1 and its summary, and
	 * so on; the adapter shows this list.
	 */
	private ArrayList entries = new ArrayList();
	private OrderCartAdapter adapter;
	/**
	 * One EditText per shop, at the shop's position, so getRemark's groupId must be that position.
	 */
	private ArrayList remarkInputs = new ArrayList();
	/**
	 * Only grows through the two append methods, in call order, until clearOrderParams empties it.
	 */
	private String orderParams = "";
	private long receiverId;
	private int lastReceiverId;
	private int selectedOptionId = -1;
	/**
	 * Goods of all groups, the discounts picked, and the shipping sum; showTotal combines the
	 * three.
	 */
	private double subtotal;
	private double discount;
	private double extraCharge;
	private TextView receiverNameView;
	private TextView receiverAddressView;
	private View emptyView;
	private TextView totalText;

	public WeShopOrderCartView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		LayoutInflater.from(activity).inflate(R.layout.page_cart, this);
		loadingDialog = LoadingDialog.create(activity);
		// The view needs this extra: cart is used below without a null check.
		cart = (CartInfo) activity.getIntent().getSerializableExtra("CartInfo");
		receiverNameView = findViewById(R.id.cart_receiver_name);
		receiverAddressView = findViewById(R.id.cart_receiver_phone);
		emptyView = findViewById(R.id.cart_receiver_empty);
		totalText = findViewById(R.id.cart_total);
		LinearLayout remarks = findViewById(R.id.cart_remarks);
		for (int i = 0; i < cart.shops.size(); i++) {
			CartShop shop = (CartShop) cart.shops.get(i);
			for (int j = 0; j < shop.items.size(); j++) {
				((CartEntry) shop.items.get(j)).groupId = i;
				entries.add(shop.items.get(j));
			}
			// The summary row comes right after its shop's goods and is not given a headerTitle
			// here, which is what marks it as a summary for countGroups.
			CartEntry group = new CartEntry();
			group.groupId = i;
			group.showPromotion = true;
			group.stock = shop.name;
			group.tag = shop.tag;
			group.tagType = shop.tag.equals("") ? 0 : 1;
			group.remark = new ValueInfo(shop.remark);
			entries.add(group);
			CartGroupInfo shipping = new CartGroupInfo(this);
			shipping.type = shop.shopId;
			shipping.sellerName = shop.feeName;
			shipping.sellerId = shop.fee;
			ArrayList infos = new ArrayList();
			// The same one-element list goes into both cartGroups and groupInfoMap, so a change
			// made through one is seen through the other.
			infos.add(shipping);
			cartGroups.add(infos);
			groupInfoMap.put(Integer.valueOf(i), infos);
			specOptions.put(Integer.valueOf(i), shop.options);
			CartItemSelection selection = new CartItemSelection(this);
			selection.index = shop.shopId;
			specSelections.add(selection);
			OrderCartState state = new OrderCartState(this);
			state.count = shop.shopId;
			cartStates.add(state);
			EditText remark = new EditText(activity);
			remark.setHint(activity.getString(R.string.cart_remark_hint, shop.name));
			remarks.addView(remark);
			remarkInputs.add(remark);
			// An empty fee counts as no charge: fees "5", "" and "3.5" give 8.5.
			if (!shop.fee.equals(""))
				extraCharge += Double.parseDouble(shop.fee);
		}
		if (cart.receiver != null) {
			// The name view carries label, name and address, while the receiver's phone goes into
			// receiverAddressView.
			receiverNameView.setText(activity.getString(R.string.wo_receiver_label) + ' ' + cart.receiver.name + "  " + cart.receiver.address);
			receiverAddressView.setText(cart.receiver.phone);
			emptyView.setVisibility(GONE);
			// Both ids start out equal to the cart's receiver.
			receiverId = cart.receiver.id;
			lastReceiverId = cart.receiver.id;
		} else {
			// Without a receiver the two text views are hidden and the empty hint stays.
			receiverNameView.setVisibility(GONE);
			receiverAddressView.setVisibility(GONE);
		}
		// countGroups has to run first, since showTotal reads the subtotal it sets.
		countGroups();
		showTotal();
		adapter = new OrderCartAdapter(this, entries, activity);
		((ListView) findViewById(R.id.cart_list)).setAdapter(adapter);
		findViewById(R.id.cart_receiver).setOnClickListener(new CartClickListener(this));
		findViewById(R.id.cart_edit).setOnClickListener(new CartEditClickListener(this));
		// The edit button shows only when the cart's editUrl is not empty.
		findViewById(R.id.cart_edit).setVisibility(cart.editUrl.equals("") ? GONE : VISIBLE);
		findViewById(R.id.cart_submit).setOnClickListener(new CartSubmitClickListener(this));
		activity.resultListener = new ActivityResultHandler(this);
	}

	/** Sums each group's pieces and goods into its summary row, and all goods into the subtotal. */
	private void countGroups() {
		// Rebuilt from zero on each call, so repeated calls never count a group twice.
		subtotal = 0;
		for (int i = 0; i < entries.size(); i++) {
			CartEntry group = (CartEntry) entries.get(i);
			// Only entries without a headerTitle, the summaries, get totals; goods lines are
			// skipped in this outer loop.
			if (group.headerTitle != null)
				continue;
			int pieces = 0;
			double sum = 0;
			for (int j = 0; j < entries.size(); j++) {
				CartEntry line = (CartEntry) entries.get(j);
				// Goods lines of one group with count 2 at 10.00 and count 1 at 3.50 give pieces 3
				// and sum 23.50, shown as the cart's symbol plus "23.50".
				if (line.headerTitle != null && line.groupId == group.groupId) {
					pieces += line.count;
					sum += line.headerAmount * line.count;
				}
			}
			group.count = pieces;
			group.subtotal = cart.symbol + String.format("%.2f", Double.valueOf(sum));
			subtotal += sum;
		}
	}

	/** Goods minus discounts plus shipping, never below 0.00. */
	private void showTotal() {
		// Clamped at zero: subtotal 23.50, discount 30.00 and shipping 5.00 give -1.50, which is
		// shown as 0.00.
		totalText.setText(cart.symbol + String.format("%.2f", Double.valueOf(Math.max(0.0D, subtotal - discount + extraCharge))));
	}

	/** Lists the shop's shipping ways (CartGroupInfo: name and fee) in the layout. */
	public void fillGroupLayout(List infos, LinearLayout layout) {
		// Cleared first, so filling the same layout again does not stack rows.
		layout.removeAllViews();
		for (int i = 0; i < infos.size(); i++) {
			TextView row = new TextView(activity);
			// Each row reads the name, two spaces, then the fee string.
			row.setText(((CartGroupInfo) infos.get(i)).sellerName + "  " + ((CartGroupInfo) infos.get(i)).sellerId);
			layout.addView(row);
		}
	}

	/** A goods line's new count: its title, its group's summary and the total follow. */
	public static void setItemCount(WeShopOrderCartView v, CartEntry line, int count) {
		line.count = count;
		// Setting headerTitle, for example "Tea x3", also keeps the line counted as goods in
		// countGroups.
		line.headerTitle = line.name + " x" + count;
		v.countGroups();
		v.showTotal();
	}

	/** The remark typed for the group's shop. */
	public static String getRemark(WeShopOrderCartView v, int groupId) {
		// Trimmed, so a remark of only spaces comes back empty.
		return ((EditText) v.remarkInputs.get(groupId)).getText().toString().trim();
	}

	/** Drops the remark and discount parameters of an earlier submit. */
	public static void clearOrderParams(WeShopOrderCartView v) {
		v.orderParams = "";
	}

	/** The shop's discounts to choose from; a pick goes to OrderCartItemClickListener. */
	public static void showOptionDialog(WeShopOrderCartView v, int groupId, List infos, ArrayList options) {
		Dialog dialog = new Dialog(v.activity);
		dialog.setTitle(R.string.cart_choose_discount);
		ListView list = new ListView(v.activity);
		// The options are shown through CartDiscountAdapter; the groupId and this dialog go along
		// with each pick.
		list.setAdapter(new CartDiscountAdapter(v, v.activity, options));
		list.setOnItemClickListener(new OrderCartItemClickListener(v, groupId, dialog));
		dialog.setContentView(list);
		dialog.show();
	}

	public static void showMessage(WeShopOrderCartView v, BaseActivity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new CartMessageDismissListener(v)).show();
	}

	public static BaseActivity getActivity(WeShopOrderCartView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopOrderCartView v) {
		return v.handler;
	}

	public static Dialog getLoadingDialog(WeShopOrderCartView v) {
		return v.loadingDialog;
	}

	public static CartInfo getCart(WeShopOrderCartView v) {
		return v.cart;
	}

	public static String getCartId(WeShopOrderCartView v) {
		return v.cart.cartId;
	}

	public static String getOrderParams(WeShopOrderCartView v) {
		return v.orderParams;
	}

	/** Each goods line's count: "&Num_<goods>_<sku>=<count>". */
	public static String getGoodsParams(WeShopOrderCartView v) {
		String params = "";
		// Summary rows are skipped: item 12, sku 3 with count 2 adds "&Num_12_3=2", and a cart
		// with no goods gives "".
		for (int i = 0; i < v.entries.size(); i++) {
			CartEntry line = (CartEntry) v.entries.get(i);
			if (line.headerTitle != null)
				params += "&Num_" + line.itemId + "_" + line.skuId + "=" + line.count;
		}
		return params;
	}

	public static void appendCommentParam(WeShopOrderCartView v, String param) {
		v.orderParams += param;
	}

	public static void appendCouponParam(WeShopOrderCartView v, String param) {
		v.orderParams += param;
	}

	public static long getReceiverId(WeShopOrderCartView v) {
		return v.receiverId;
	}

	/** The receiver chosen; from now on the cart has one, also when it is the user's first. */
	public static void setReceiverId(WeShopOrderCartView v, long id) {
		// receiverId keeps the long, while the cart's receiver, created when absent, gets an int
		// copy.
		v.receiverId = id;
		if (v.cart.receiver == null)
			v.cart.receiver = new ReceiverInfo();
		v.cart.receiver.id = (int) id;
		v.cart.hasReceiver = true;
	}

	public static int getLastReceiverId(WeShopOrderCartView v) {
		return v.lastReceiverId;
	}

	public static void setLastReceiverId(WeShopOrderCartView v, int id) {
		v.lastReceiverId = id;
	}

	public static TextView getReceiverNameView(WeShopOrderCartView v) {
		return v.receiverNameView;
	}

	public static TextView getReceiverAddressView(WeShopOrderCartView v) {
		return v.receiverAddressView;
	}

	public static View getEmptyView(WeShopOrderCartView v) {
		return v.emptyView;
	}

	public static void setSelectedOptionId(WeShopOrderCartView v, int id) {
		v.selectedOptionId = id;
	}

	public static BaseAdapter getCartAdapter(WeShopOrderCartView v) {
		return v.adapter;
	}

	/** A discount chosen: its amount comes off the total. */
	public static void addSpecPrice(WeShopOrderCartView v, double amount) {
		// Only the number changes and the total text is not redrawn here; removeSpecPrice with the
		// same amount takes it back.
		v.discount += amount;
	}

	public static void removeSpecPrice(WeShopOrderCartView v, double amount) {
		v.discount -= amount;
	}

	/** The goods of all groups. */
	public static double getSubtotal(WeShopOrderCartView v) {
		return v.subtotal;
	}

	public static double getDiscount(WeShopOrderCartView v) {
		return v.discount;
	}

	/** The shipping of all groups. */
	public static double getExtraCharge(WeShopOrderCartView v) {
		return v.extraCharge;
	}

	public static void setYunfeiAmount(WeShopOrderCartView v, double amount) {
		// Replaces the shipping sum outright rather than adding to it, and nothing redraws the
		// total here.
		v.extraCharge = amount;
	}

	public static TextView getTotalText(WeShopOrderCartView v) {
		return v.totalText;
	}

	public static String getCurrencySymbol(WeShopOrderCartView v) {
		return v.cart.symbol;
	}
}
