/*
 * Merges the stored response into the grid view: it updates the actions, appends new items or
 * images to the view's lists, and binds or refreshes the matching adapter. A reset clears both
 * lists first. Items take precedence, so images in a response that also has items are not added.
 * It then clears the loading flag, passes the response to the activity and dismisses the loading
 * dialog.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListGridView;

import java.util.ArrayList;

public final class GridRefreshTask implements Runnable {

    private CListGridView view;

    public GridRefreshTask(CListGridView v) {
        view = v;
        return;
    }

    @Override
    public final void run() {

        if (CListGridView.isReset(view)) {
            CListGridView.getItemList(view).clear();
            CListGridView.getImageList(view).clear();
        }

        // With both lists empty the actions are shown through showActions; otherwise they are only
        // stored with setActions.
        if (CListGridView.getItemList(view).size() <= 0 && CListGridView.getImageList(view).size() <= 0) {
            view.showActions(CListGridView.getResponse(view).actions);
        } else {
            CListGridView.setActions(view, CListGridView.getResponse(view).actions);
        }
        
        if (CListGridView.getResponse(view).items.size() > 0) {
            for (ItemData newItem : (ArrayList<ItemData>) CListGridView.getResponse(view).items) {
                CListGridView.getItemList(view).add(newItem);
            }
            // Later pages reuse the grid's adapter; if it is not a GridImageAdapter the cast
            // throws, the error is ignored and the grid stays as it was.
            if (CListGridView.getPage(view) > 1) {
                try {
                    GridImageAdapter ia = (GridImageAdapter) CListGridView.getGridView(view).getAdapter();
                    ia.items = CListGridView.getItemList(view);
                    ia.notifyDataSetChanged();
                } catch (Exception e) {
                }
            } else {
                
                // On page 1 a new adapter is built, and it reads the item list in its constructor.
                CListGridView.getGridView(view).setAdapter( new GridImageAdapter(view, CListGridView.getActivity(view)));
            }

        } else if (CListGridView.getResponse(view).images.size() > 0) {
            for (ImageData newItem : (ArrayList<ImageData>) CListGridView.getResponse(view).images) {
                CListGridView.getImageList(view).add(newItem);
            }
            if (CListGridView.getPage(view) > 1) {
                try {
                    GridItemAdapter ia = (GridItemAdapter) CListGridView.getGridView(view).getAdapter();
                    ia.items = CListGridView.getImageList(view);
                    ia.notifyDataSetChanged();
                } catch (Exception e) {
                }

            } else {
                
                CListGridView.getGridView(view).setAdapter(new GridItemAdapter(view, CListGridView.getActivity(view)));
            }
            
        }
        
        CListGridView.setLoading(view, false);
        CListGridView.getActivity(view).handleResponse(CListGridView.getResponse(view));
        CListGridView.getLoadingDialog(view).dismiss();
    }
}
