/*
 * Loads a person detail's content on the calling thread and stores it on the page, and does
 * nothing while the page's loading flag is set. The request takes its source id, action id and
 * action parameter from the page's params. Any exception clears the flag, dismisses the progress
 * dialog and posts PersonDetailErrorDialogRunnable to the page's handler, the same handler that
 * receives a failed result.
 */
package unnamed;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

public final class PersonDetailLoadRunnable implements Runnable {
    final PersonDetailPageView view;

    public PersonDetailLoadRunnable(PersonDetailPageView v) {
        this.view = v;
    }

    @Override
    public final void run() {
        // The flag check sits outside the try, so only the fetch and the steps after it can reach
        // the catch.
        if (!PersonDetailPageView.isLoading(this.view)) {
            PersonDetailPageView.setLoading(this.view, true);
            ApiClient.log("ZhuiDebug", "StartLoadingHtml");
            try {
                PersonDetailPageView.setDetail(this.view,
                        ApiClient.getContentShowInfo(PersonDetailPageView.getActivity(this.view),
                        PersonDetailPageView.getParams(this.view).sourceId, PersonDetailPageView.getParams(this.view).actionId,
                        "", PersonDetailPageView.getParams(this.view).actionParam, 1, 0, "", "", 200,
                        PersonDetailPageView.getParams(this.view), true));
                ApiClient.log("ZhuiDebug", "EndLoadingHtml");
                // A failed result posts its choices to the handler. Success shows the returned
                // HTML, then clears the flag and dismisses the progress dialog.
                if (!PersonDetailPageView.getDetail(this.view).result.success) {
                    // On this path this method leaves the flag set and the progress dialog
                    // showing. PersonDetailLoadFailureRunnable receives the result through the
                    // handler.
                    LoadResult result = PersonDetailPageView.getDetail(this.view).result;
                    PersonDetailLoadFailureRunnable failureRunnable = new PersonDetailLoadFailureRunnable(this,
                            result);
                    PersonDetailPageView.getHandler(this.view).post(failureRunnable);
                } else {
                    PersonDetailPageView.showDetail(this.view, PersonDetailPageView.getActivity(this.view),
                            PersonDetailPageView.getDetail(this.view).content);
                    PersonDetailPageView.setLoading(this.view, false);
                    PersonDetailPageView.getProgressDialog(this.view).dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                PersonDetailPageView.setLoading(this.view, false);
                PersonDetailPageView.getProgressDialog(this.view).dismiss();
                PersonDetailErrorDialogRunnable errorRunnable = new PersonDetailErrorDialogRunnable(this, e);
                PersonDetailPageView.getHandler(this.view).post(errorRunnable);
            }
        }
    }
}
