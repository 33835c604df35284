/*
 * Opens the phone dialer with the current map card's telephone number filled in. It uses the DIAL
 * action rather than placing the call, so the user still confirms it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralrotra.client3128840.MapCardActivity;

final class DialClickListener implements View.OnClickListener {
	private MapCardRunnable parent;

	DialClickListener(MapCardRunnable runnable) {
		parent = runnable;
	}

	public final void onClick(View view) {
		Uri uri = Uri.parse("tel:" + MapCardActivity.getCard(parent.activity).tel);
		Intent intent = new Intent("android.intent.action.DIAL", uri);
		parent.activity.startActivity(intent);
	}
}
