/*
 * Wraps WeShopShopHomeView.loadData for its view as a Runnable, so the load can be handed to a
 * thread or a handler.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopShopHomeView;

/**
 *  获取数据task
 */
public final class ShopHomeRefreshTask implements Runnable{
	

	private WeShopShopHomeView view;

    public ShopHomeRefreshTask(WeShopShopHomeView view) {
        this.view = view;
    }

    public final void run() {
    			WeShopShopHomeView.loadData(this.view);
		
    }
}
