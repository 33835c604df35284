/*
 * After the order-finish request succeeds, shows the sent toast, sets result code 60235 on the
 * evaluation activity and finishes it. EvaluationSubmitRunnable posts it to the view's handler
 * instead of running it on the worker thread.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class EvaluationOrderDoneRunnable implements Runnable {
    private EvaluationSubmitRunnable owner;

    EvaluationOrderDoneRunnable(EvaluationSubmitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(WeShopEvaluationView.getActivity(owner.owner.view),
                R.string.eval_sent, Toast.LENGTH_SHORT)
                .show();
        WeShopEvaluationView.getActivity(owner.owner.view).setResult(60235);
        WeShopEvaluationView.getActivity(owner.owner.view).finish();
    }
}
