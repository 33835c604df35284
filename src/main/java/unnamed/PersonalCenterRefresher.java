/*
 * Runnable whose run only calls WeShopPersonalCenterView.refresh on the view it was built with.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class PersonalCenterRefresher implements Runnable {
	private WeShopPersonalCenterView view;

	public PersonalCenterRefresher(WeShopPersonalCenterView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		WeShopPersonalCenterView.refresh(view);
	}
}
