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
		Intent localIntent = new Intent(WeShopMyOrderView.getContext(orderView), main.class);
			// setFlags replaces any flags already on the intent, so it must run before addFlags,
			// which adds the second flag to it.
			localIntent.setFlags(67108864);
			localIntent.addFlags(536870912);
			WeShopMyOrderView.getContext(orderView).startActivity(localIntent);
	}
}
