/*
 * Runs on the grid view's handler after an unsuccessful load and passes the failed LoadResult,
 * together with the grid view's activity, to the view's handleLoadResult.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListGridView;

import java.util.ArrayList;
import java.util.HashMap;

final class GridResultPoster implements Runnable {

    /**
     * for callback
     */
    private GridLoadTask task;

    /**
     * load resoult
     */
    private LoadResult item;

    /**
     * result message
     */
    private String text;

    /**
     * init this object
     * 
     * @param task
     * @param item
     * @param text
     */
    GridResultPoster(GridLoadTask task, LoadResult item, String text) {
        // The task is held only to reach its grid view when this runs.
        this.task = task;
        this.item = item;
        this.text = text;
    }

    @Override
    public final void run() {
        task.view.handleLoadResult(CListGridView.getActivity(task.view), item);
        ArrayList<HashMap<String, String>> lstImageItem = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text", text);
        lstImageItem.add(map);

    }

}
