/*
 * Shows the status message of an unsuccessful sendComment result as a hint on the evaluation view.
 * EvaluationSubmitRunnable posts it through the view's handler in comment mode.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class EvaluationServerErrorRunnable implements Runnable {

    private EvaluationResult result;

    private EvaluationSubmitRunnable owner;

    EvaluationServerErrorRunnable(EvaluationSubmitRunnable owner, EvaluationResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        WeShopEvaluationView.showHint(owner.owner.view, WeShopEvaluationView.getActivity(owner.owner.view), result.status.message);
    }

}
