/*
 * Shows the eval_no_album string as a hint on the evaluation view. EvaluationAddPicClickListener
 * posts it when the view has no cover info, and in that case no picker is opened.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class EvaluationShowHintRunnable implements Runnable {

    private EvaluationAddPicClickListener owner;

    EvaluationShowHintRunnable(EvaluationAddPicClickListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        WeShopEvaluationView.showHint(owner.view, WeShopEvaluationView.getActivity(owner.view),
                WeShopEvaluationView.getActivity(owner.view).getString(
                        R.string.eval_no_album));
    }
}
