/*
 * Forwards a refresh request to the module page's refreshContent, the same call that ends
 * ModulePageBindRunnable.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageRefreshCallback implements RefreshCallback {
    private ModulePageView view;

    public ModulePageRefreshCallback(ModulePageView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        ModulePageView.refreshContent(this.view);
    }
}
