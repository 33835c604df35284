/*
 * Slides the description area by moving its offset in fixed pixel steps. doInBackground works out
 * how many steps cover the distance and publishes one update per step. On the UI thread,
 * onProgressUpdate turns each update into the margin passed to setOffset. onPreExecute sets the
 * animating flag, while onPostExecute hides the content when needed, flips the expanded flag and
 * clears animating.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Process;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * 邻店详情界面描述部分视图滑动动画异步任务类
 *
 */
public final class DetailSlideAnimTask extends AsyncTask<Integer, Integer, Void> {

    // 界面视图
    private WeShopDetailPageView pageView;

    /**
     * 构造方法
     *
     * @param pageView
     *            邻店详情界面视图
     */
    DetailSlideAnimTask(WeShopDetailPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // Expects exactly (distance, step). Any other argument count moves nothing, but
        // onPostExecute still runs.
        if (params.length == 2) {
            // The step count is the distance divided by the step size, rounded up. A 100-pixel
            // height with step 15 gives 6 full steps plus 1 for the remaining 10, so 7.
            int times = (int) (params[0] / Math.abs(params[1]));
            if (params[0] % Math.abs(params[1]) != 0) {
                ++times;
            }

            for (int i = 0; i < times; i++) {
                publishProgress(params[0], params[1], i + 1);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Only positive steps bounce. The distance shrinks to 10% (100 becomes 10) and the
            // step to a quarter (15/4 = 3 in integer division), which gives 4 updates back and 4
            // forward. The step must be at least 4 here, since a quarter of 1 to 3 is 0.
            if (params[1] > 0) {
                params[0] = params[0] * 10 / 100;
                times = (int) (params[0] / Math.abs(params[1] / 4));
                if (params[0] % Math.abs(params[1] / 4) != 0) {
                    ++times;
                }

                for (int i = 0; i < times; i++) {
                    publishProgress(params[0], -params[1] / 4, i + 1);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < times; i++) {
                    publishProgress(params[0], params[1] / 4, i + 1);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Each update is (distance, step, index). The margin is the full step while index times
        // |step| is within the distance, and on the last update only the leftover. For distance
        // 100, step 15 and index 7, ext is -5 and the margin is 15 - 5 = 10, so 6 x 15 + 10 = 100.
        int length = Math.abs(values[1]) * values[2];
        int ext = values[0] - length;
        int margin;

        if (values[1] < 0) {
            margin = ext > 0 ? values[1] : -(Math.abs(values[1]) - Math
                    .abs(ext));
        } else {
            margin = ext > 0 ? values[1] : Math.abs(values[1])
                    - Math.abs(ext);
        }
        WeShopDetailPageView.setOffset(pageView, margin);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!WeShopDetailPageView.isExpanded(pageView)) {
            WeShopDetailPageView.getContentView(pageView).setVisibility(View.INVISIBLE);
        }
        // Flipped only after the hide check above, so that check sees the state from before this
        // run.
        WeShopDetailPageView.setExpanded(pageView, Boolean.valueOf(!WeShopDetailPageView.isExpanded(pageView).booleanValue()));
        WeShopDetailPageView.setAnimating(pageView, false);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        WeShopDetailPageView.setAnimating(pageView, true);
        // onPreExecute runs on the UI thread, so this sets the priority of that thread, not of the
        // background worker.
        Process
                .setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        super.onPreExecute();
    }
}
