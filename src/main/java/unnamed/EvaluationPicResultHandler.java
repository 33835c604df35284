/*
 * Handles the picker's result only for request 60234 with result code 50000. It stores the
 * returned picture list on the evaluation view. When more than one entry is selected, it shows the
 * photo grid, binds a new EvalPhotoAdapter, moves the footer below the grid and starts a
 * PhotoUploadTask for each picture not fully uploaded. Otherwise it shows the empty view and hides
 * the grid.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 选图界面返回后，上传评价图片的处理类
 *
 */
public final class EvaluationPicResultHandler implements ActivityResultListener{

    private WeShopEvaluationView view;

    public EvaluationPicResultHandler(WeShopEvaluationView view){
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 60234
                && resultCode == 50000) {
            ArrayList tmp = data
                    .getParcelableArrayListExtra("SelectedPics");
            // If the extra is missing, the previous selection is kept and laid out again.
            if (tmp != null) {
                WeShopEvaluationView.setSelectedPics(view, tmp);
            }

            // The threshold is more than one, and the loop below stops one short of getCount(). So
            // with two entries only index 0 is considered for upload.
            if (WeShopEvaluationView.getSelectedPics(view).size() > 1) {
                WeShopEvaluationView.getEmptyView(view).setVisibility(View.GONE);
                WeShopEvaluationView.getPicGrid(view).setVisibility(View.VISIBLE);
                // 绑定适配器
                WeShopEvaluationView.setPhotoAdapter(view, new EvalPhotoAdapter(view, WeShopEvaluationView.getSelectedPics(view)));
                WeShopEvaluationView.getPicGrid(view).setAdapter(WeShopEvaluationView.getPhotoAdapter(view));
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) WeShopEvaluationView
                        .getFooterView(view).getLayoutParams();
                // Anchors the footer below R.id.layer_grid so that it sits under the now visible
                // grid.
                rl.addRule(RelativeLayout.BELOW, R.id.layer_grid);
                WeShopEvaluationView.getFooterView(view).setLayoutParams(rl);

                for (int i = 0; i < WeShopEvaluationView.getPhotoAdapter(view).getCount() - 1; i++) {
                    // Progress 100 marks a finished upload, so picking again does not restart
                    // pictures already sent.
                    if (WeShopEvaluationView.getPhotoAdapter(view).getEvaluation(i).progress == 100) {
                        continue;
                    }
                    PhotoUploadTask task = new PhotoUploadTask(
                            view, i);
                    // From API 11 on, each upload gets its own 3-thread pool, shut down once the
                    // upload is done.
                    if (Build.VERSION.SDK_INT >= 11) {
                        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 100, 0L,
                                TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                        task.executeOnExecutor(pool);
                        pool.shutdown();
                    } else task.execute();
                }
            } else {
                WeShopEvaluationView.getEmptyView(view).setVisibility(View.VISIBLE);
                WeShopEvaluationView.getPicGrid(view).setVisibility(View.GONE);
            }
        }
    }
}
