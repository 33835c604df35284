/*
 * Grid adapter over the view's ImageData list, showing each image centered without scaling in a
 * square cell. A tap on a cell goes to GridItemClickListener, which reloads the grid filtered by
 * that image's id; GridRefreshTask swaps in the grown list on later pages.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.component.MyGridImageView;
import cn.ralrotra.client3128840.view.CListGridView;

import java.util.ArrayList;

public final class GridItemAdapter extends BaseAdapter {

    final CListGridView view;

    ArrayList items;

    private BaseActivity activity;

    GridItemAdapter(CListGridView v, BaseActivity context) {
        view = v;
        items = CListGridView.getImageList(v);
        activity = context;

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
        // New cells are square at the view's image size; recycled ones keep their setup and only
        // get a new image and listener.
        if (oldView == null) {
            // A null entry with nothing to reuse yields a null cell.
            if ((ImageData) items.get(i) == null) {
                return imageView;
            }

            imageView = new MyGridImageView(activity, true);
            imageView.setLayoutParams(new AbsListView.LayoutParams(CListGridView.getImageSize(view), CListGridView
                .getImageSize(view)));
            imageView.setAdjustViewBounds(false);

            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            imageView = (MyGridImageView) oldView;
        }

        ImageData imageitem = (ImageData) items.get(i);
        // Unlike GridImageAdapter, the URL takes a single size and the loader gets 0 as the second
        // dimension.
        activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, imageitem.imageUrl,
            CListGridView.getImageSize(view)), imageView, activity.defaultImage, CListGridView.getImageSize(view),
            0, null, 0);

        imageView.setClickable(true);
        imageView.setOnClickListener(new GridItemClickListener(this, imageitem));
        return imageView;

    }

}
