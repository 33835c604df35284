/*
 * Grid adapter that shows one square image per ItemData, taking its list from the grid view at
 * construction; GridRefreshTask later swaps in the grown list and notifies it when further pages
 * arrive. Each cell loads its image through the activity's image loader and opens its item through
 * GridImageClickListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.component.MyGridImageView;
import cn.ralrotra.client3128840.view.CListGridView;

import java.util.ArrayList;

public final class GridImageAdapter extends BaseAdapter {

    /**
     * 显示界面
     */
    private CListGridView view;

    /**
     * gridView 的 adapter 对应的界面 显示列表
     */
    ArrayList items;

    BaseActivity activity;

    /**
     * 
     * @param v
     * @param context
     */
    GridImageAdapter(CListGridView v, BaseActivity context) {
        view = v;
        items = CListGridView.getItemList(v);
        activity = context;
        return;

    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View oldView, ViewGroup viewgroup) {
        MyGridImageView imageView = null;
        ItemData imageItem = (ItemData) items.get(i);
        // Only a new cell is sized and set up; a recycled MyGridImageView keeps its layout and
        // just gets a new image and listener.
        if (oldView == null) {
            // With no view to reuse, a null item yields a null cell.
            if (imageItem == null) {
                return imageView;
            }
            imageView = new MyGridImageView(activity, true);
            imageView.setLayoutParams(new AbsListView.LayoutParams(CListGridView.getImageSize(view), CListGridView
                .getImageSize(view)));
            
            imageView.setAdjustViewBounds(false);

        } else {
            imageView = (MyGridImageView) oldView;
        }

        // The URL asks for width and height both equal to the image size, e.g. 120 by 120 when
        // getImageSize returns 120.
        activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, imageItem.imageUrl,
            CListGridView.getImageSize(view), CListGridView.getImageSize(view)), imageView, activity.defaultImage,
            CListGridView.getImageSize(view), CListGridView.getImageSize(view), null, 0);

        imageView.setClickable(true);
        imageView.setOnClickListener(new GridImageClickListener(this, imageItem));

        return imageView;

    }
}
