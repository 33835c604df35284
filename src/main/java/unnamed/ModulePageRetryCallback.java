/*
 * Forwards a reload request to the module page's reloadPage, exactly as ModulePageLoadCallback
 * does.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageRetryCallback implements ReloadCallback {
    private ModulePageView view;

    public ModulePageRetryCallback(ModulePageView view) {
        this.view = view;
    }

    @Override
    public final void onReload() {
        ModulePageView.reloadPage(this.view);
    }
}
