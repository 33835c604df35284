/*
 * Fetches the module for the page's id and key on the calling thread and stores the result on the
 * page. A run that starts while the loading flag is set does nothing. Any exception clears the
 * flag, dismisses the progress dialog and posts ModulePageErrorDialogRunnable to the error
 * handler, which offers retry and exit.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageLoadRunnable implements Runnable {
    final ModulePageView outerView;

    public ModulePageLoadRunnable(ModulePageView v) {
        this.outerView = v;
    }

    @Override
    public final void run() {
        try {
            // This method clears the flag only when an exception is caught. Other code that clears
            // it includes ModulePageBindRunnable and ModulePageWebViewClient.onPageFinished.
            if (!ModulePageView.isLoading(this.outerView)) {
                ModulePageView.setLoading(this.outerView, true);
                ModulePageView.setResult(this.outerView,
                        ApiClient.fetchModule(ModulePageView.getActivity(this.outerView), ModulePageView.getModuleId(this.outerView),
                        ModulePageView.getModuleKey(this.outerView)));
                // A failed result posts its choices to the handler. Success calls onLoadComplete
                // and dismisses the progress dialog.
                if (!ModulePageView.getModuleInfo(this.outerView).loadResult.success) {
                    LoadResult loadResult = ModulePageView.getModuleInfo(this.outerView).loadResult;
                    ModulePageLoadSuccessRunnable runnable = new ModulePageLoadSuccessRunnable(this, loadResult);
                    ModulePageView.getHandler(this.outerView).post(runnable);
                } else {
                    ModulePageView.onLoadComplete(this.outerView);
                    ModulePageView.getProgressDialog(this.outerView).dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ModulePageView.setLoading(this.outerView, false);
            ModulePageView.getProgressDialog(this.outerView).dismiss();
            ModulePageErrorDialogRunnable errorRunnable = new ModulePageErrorDialogRunnable(this, e);
            ModulePageView.getErrorHandler(this.outerView).post(errorRunnable);
        }
    }
}
