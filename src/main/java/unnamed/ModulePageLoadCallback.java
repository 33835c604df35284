/*
 * Forwards a reload request to the module page's reloadPage, as ModulePageRetryCallback also does.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageLoadCallback implements ReloadCallback {
    private ModulePageView view;

    public ModulePageLoadCallback(ModulePageView v) {
        this.view = v;
    }

    @Override
    public final void onReload() {
        ModulePageView.reloadPage(this.view);
    }
}
