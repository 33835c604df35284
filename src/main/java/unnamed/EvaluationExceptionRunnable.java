/*
 * Shows the message of an exception thrown while submitting an evaluation as a hint on the
 * evaluation view. EvaluationSubmitRunnable posts it to the view's handler from its worker thread.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class EvaluationExceptionRunnable implements Runnable {

    private Exception e;

    private EvaluationSubmitRunnable owner;

    EvaluationExceptionRunnable(EvaluationSubmitRunnable owner, Exception e) {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public void run() {
        WeShopEvaluationView.showHint(owner.owner.view, WeShopEvaluationView.getActivity(owner.owner.view), e.getMessage());
    }
}
