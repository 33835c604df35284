/*
 * Animates a scroll on the user-info view in fixed steps. The background thread splits a total
 * distance into steps and publishes one update per step. The UI thread turns each update into an
 * offset for applyScrollOffset. The task takes two parameters: the total distance and a signed
 * step size whose sign gives the direction.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Process;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ScrollProgressTask extends AsyncTask {
    private WeShopUserInfoView userInfoView;

    ScrollProgressTask(WeShopUserInfoView weShopUserInfoView) {
        this.userInfoView = weShopUserInfoView;
    }

    @Override
    protected final Object doInBackground(Object[] paramsOfTask) {
        return runSteps((Integer[]) paramsOfTask);
    }

    // Publishes one progress update per step (total distance / step size, rounded up), 10 ms apart.
    private Void runSteps(Integer... paramsOfTask) {
        // Example: distance 25 and step -10 give 25/10 = 2 with remainder 5, so 3 steps. The step
        // must be nonzero.
        int intValue = paramsOfTask[0].intValue() / Math.abs(paramsOfTask[1].intValue());
        if (paramsOfTask[0].intValue() % Math.abs(paramsOfTask[1].intValue()) != 0) {
            intValue++;
        }
        for (int i = 0; i < intValue; i++) {
            // Each update carries the distance, the step and the 1-based step number.
            publishProgress(new Integer[] { paramsOfTask[0], paramsOfTask[1], Integer.valueOf(i + 1) });
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Moves by one step; the last step is shortened to the distance still remaining.
    @Override
    protected final void onProgressUpdate(Object[] valuesOfProgress) {
        Integer[] values = (Integer[]) valuesOfProgress;
        // abs is the distance covered after this step, and intValue is what remains, which goes
        // negative when the last step overshoots.
        int abs = Math.abs(values[1].intValue()) * values[2].intValue();
        int intValue = values[0].intValue() - abs;
        // Example: distance 25, step -10, third update: covered 30, remaining -5, so the offset is
        // -(10-5) = -5. Earlier updates give -10, and a positive step gives the same sizes with a
        // positive sign.
        if (values[1].intValue() < 0) {
            abs = intValue > 0 ? values[1].intValue() : -(Math.abs(values[1].intValue()) - Math.abs(intValue));
        } else if (intValue <= 0) {
            abs = Math.abs(values[1].intValue()) - Math.abs(intValue);
        } else {
            abs = values[1].intValue();
        }
        WeShopUserInfoView.applyScrollOffset(this.userInfoView, abs);
    }

    @Override
    protected final void onPreExecute() {
        // onPreExecute runs on the thread that called execute, so the -19 priority applies to that
        // thread and not to the background worker.
        Process.setThreadPriority(-19);
        super.onPreExecute();
    }
}
