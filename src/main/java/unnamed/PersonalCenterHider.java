package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class PersonalCenterHider implements Runnable {
	private WeShopPersonalCenterView view;

	public PersonalCenterHider(WeShopPersonalCenterView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// GONE rather than INVISIBLE, so the loading view also stops taking layout space.
		WeShopPersonalCenterView.getLoadingView(this.view).setVisibility(View.GONE);
	}
}
