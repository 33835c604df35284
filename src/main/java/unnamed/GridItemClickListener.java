/*
 * Tap handler for an image cell: it restarts paging at page 1 with the request's parentId set to
 * the image's id, marks the grid as filtered and reloads on a new thread.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGridView;

final class GridItemClickListener implements android.view.View.OnClickListener {
    /**
     * 获取adaper
     */
    private GridItemAdapter oGridItemAda;

    /**
     * 单击元素
     */
    private ImageData imageitem;

    /**
     * init this object
     * 
     * @param oGridItemAda
     * @param imageitem
     */
    GridItemClickListener(GridItemAdapter oGridItemAda, ImageData imageitem) {
        this.oGridItemAda = oGridItemAda;
        this.imageitem = imageitem;

    }

    @Override
    public final void onClick(View view) {
        // Page 1 makes GridRefreshTask install a new adapter instead of updating the current one.
        CListGridView.setPage(oGridItemAda.view, 1);
        CListGridView.getRequest(oGridItemAda.view).parentId = imageitem.id;
        CListGridView.setFiltered(oGridItemAda.view, true);
        CListGridView.getLoadingDialog(oGridItemAda.view).show();
        (new Thread(CListGridView.getLoadTask(oGridItemAda.view))).start(); // 开始加载

    }
}
