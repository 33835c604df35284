/*
 * After a successful sendComment, shows the sent toast, sets result code 222 on the evaluation
 * activity and finishes it. It differs from EvaluationOrderDoneRunnable only in that result code.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class EvaluationSuccessToastRunnable implements Runnable {
    private EvaluationSubmitRunnable owner;

    EvaluationSuccessToastRunnable(EvaluationSubmitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(WeShopEvaluationView.getActivity(owner.owner.view),
                R.string.eval_sent, Toast.LENGTH_SHORT)
                .show();
        WeShopEvaluationView.getActivity(owner.owner.view).setResult(222);
        WeShopEvaluationView.getActivity(owner.owner.view).finish();
    }
}
