/*
 * Keeps the failed LoadResult and the load runnable. At run time it reads the runnable's view, so
 * renderResult gets that view's current activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

/**
 * Posted after a failed load result. It offers the result's choices using the page's activity.
 */
final class PersonDetailLoadFailureRunnable implements Runnable {
    private PersonDetailLoadRunnable outer;
    private LoadResult result;

    PersonDetailLoadFailureRunnable(PersonDetailLoadRunnable r, LoadResult result) {
        this.outer = r;
        this.result = result;
    }

    @Override
    public final void run() {
        this.outer.view.renderResult(PersonDetailPageView.getActivity(this.outer.view), this.result);
    }
}
