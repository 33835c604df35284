/*
 * A bare LinearLayout: it has only the context constructor and adds no views, listeners or state
 * of its own.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A cart screen that CartItemHolder's rows belong to. No screen opens it: the cart the app shows
 * is WeShopOrderCartView (250).
 */
public class WeShopCartView extends LinearLayout {
	public WeShopCartView(Context context) {
		super(context);
	}
}
