/*
 * Shows one nearby shop. The constructor stacks text rows and an image above a web view that takes
 * the remaining height, and setData fills them later. setData stores the activity and the shop,
 * wires the phone row to PhoneDialListener and posts DetailBindRunnable, which reads everything
 * back through the static accessors. The web view's client, chrome client and download listener
 * also receive this view.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.AroundDetailDownloadListener;
import unnamed.AroundDetailWebViewClient;
import unnamed.AroundShopInfo;
import unnamed.DetailBindRunnable;
import unnamed.JsAlertChromeClient;
import unnamed.PhoneDialListener;

/**
 * A shop location (screen 281): name, picture, hours, address, phone (a tap dials), price, discount
 * badge, description, and the shop's page below.
 */
public class WeShopAroundDetailView extends LinearLayout {
	private BaseActivity activity;
	private Handler uiHandler = new Handler();
	private AroundShopInfo shopInfo;
	private TextView nameView;
	private ImageView imageView;
	private TextView hoursView;
	private TextView addressView;
	private TextView descriptionView;
	private TextView phoneView;
	private TextView priceView;
	private TextView discountView;
	private WebView webView;

	public WeShopAroundDetailView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// The order of these calls is the on-screen order: name, picture, discount, hours,
		// address, phone, price, description.
		nameView = addText(context);
		imageView = new ImageView(context);
		addView(imageView);
		discountView = addText(context);
		hoursView = addText(context);
		addressView = addText(context);
		phoneView = addText(context);
		priceView = addText(context);
		descriptionView = addText(context);
		// The cookie sync manager is created before the web view is built.
		CookieSyncManager.createInstance(context);
		webView = new WebView(context);
		// The page inside the web view does not fetch images from the network.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new AroundDetailWebViewClient(this));
		webView.setWebChromeClient(new JsAlertChromeClient(this, new WebChromeClient()));
		webView.setDownloadListener(new AroundDetailDownloadListener(this));
		// Zero height with weight 1, so the page fills what the rows above leave.
		addView(webView, new LayoutParams(-1, 0, 1));
	}

	/**
	 * Each row gets the same padding in pixels and is appended to this layout at once, so the
	 * order of calls sets the order of rows.
	 */
	private TextView addText(Context context) {
		TextView text = new TextView(context);
		text.setPadding(16, 6, 16, 6);
		addView(text);
		return text;
	}

	public void setData(BaseActivity activity, AroundShopInfo info) {
		this.activity = activity;
		this.shopInfo = info;
		phoneView.setOnClickListener(new PhoneDialListener(this, info));
		// Posted rather than run at once, so binding happens on a later turn of the handler's
		// thread after setData returns, with activity and shopInfo already stored.
		uiHandler.post(new DetailBindRunnable(this));
	}

	public static BaseActivity getActivity(WeShopAroundDetailView v) {
		return v.activity;
	}

	public static Handler getUiHandler(WeShopAroundDetailView v) {
		return v.uiHandler;
	}

	public static AroundShopInfo getShopInfo(WeShopAroundDetailView v) {
		return v.shopInfo;
	}

	public static TextView getNameView(WeShopAroundDetailView v) {
		return v.nameView;
	}

	public static ImageView getImageView(WeShopAroundDetailView v) {
		return v.imageView;
	}

	public static TextView getHoursView(WeShopAroundDetailView v) {
		return v.hoursView;
	}

	public static TextView getAddressView(WeShopAroundDetailView v) {
		return v.addressView;
	}

	public static TextView getDescriptionView(WeShopAroundDetailView v) {
		return v.descriptionView;
	}

	public static TextView getPhoneView(WeShopAroundDetailView v) {
		return v.phoneView;
	}

	public static TextView getPriceView(WeShopAroundDetailView v) {
		return v.priceView;
	}

	public static TextView getDiscountView(WeShopAroundDetailView v) {
		return v.discountView;
	}

	public static WebView getWebView(WeShopAroundDetailView v) {
		return v.webView;
	}
}
