/*
 * Shows the message of a failed order-finish response as a hint on the evaluation view.
 * EvaluationSubmitRunnable posts it through the view's handler when the LoadResult reports no
 * success.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class EvaluationOrderErrorRunnable implements Runnable {
    private LoadResult result;

    private EvaluationSubmitRunnable owner;

    EvaluationOrderErrorRunnable(EvaluationSubmitRunnable owner, LoadResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        WeShopEvaluationView.showHint(owner.owner.view, WeShopEvaluationView.getActivity(owner.owner.view), result.message);
    }
}
