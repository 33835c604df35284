/*
 * On refresh, replaces the evaluation view's selected pictures with its default pictures, dropping
 * any selection made since.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

public final class WeShopEvaluationRefresher implements RefreshCallback{

    private WeShopEvaluationView view;

    public WeShopEvaluationRefresher(WeShopEvaluationView view){
        this.view = view;
    }

    @Override
    public void onRefresh() {
        WeShopEvaluationView.setSelectedPics(view, WeShopEvaluationView.getDefaultPics(view));
    }
}
