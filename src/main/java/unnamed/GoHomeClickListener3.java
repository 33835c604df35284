/*
 * Click handler that takes the user from an order list view back to the main activity, reusing an
 * instance of it that is already running.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.main;
import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public final class GoHomeClickListener3 implements android.view.View.OnClickListener {
	final private WeShopMyOrderView orderView;
	
	public GoHomeClickListener3(WeShopMyOrderView view) {
		this.orderView = view;
	}

	public void onClick(View v) {
		Intent intent = new Intent(WeShopMyOrderView.getContext(orderView), main.class);
			// CLEAR_TOP finishes the activities above an existing main instance, and SINGLE_TOP
			// makes that instance receive the intent rather than being created again.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			WeShopMyOrderView.getContext(orderView).startActivity(intent);
	}
}
