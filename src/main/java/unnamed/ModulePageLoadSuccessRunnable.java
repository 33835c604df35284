package unnamed;

import cn.ralrotra.client3128840.view.ModulePageView;

/**
 * Posted after a failed answer. It shows the answer's choices on the page's activity.
 */
final class ModulePageLoadSuccessRunnable implements Runnable {
    private ModulePageLoadRunnable outer;
    private LoadResult result;

    ModulePageLoadSuccessRunnable(ModulePageLoadRunnable outer, LoadResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        this.outer.outerView.renderResult(ModulePageView.getActivity(this.outer.outerView), this.result);
    }
}
