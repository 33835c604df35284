/*
 * Turns a list of profile pictures into thumbnail ImageViews for the shop detail screen. Each
 * thumbnail is a square one eighth of the screen width, is loaded through the activity's image
 * loader and gets a DetailImageClickListener for its picture. The position serves as the item id,
 * and items are returned as stored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

import java.util.ArrayList;

/**
 * 邻店详情图片列表数据适配器类
 *
 */
public final class DetailImageAdapter extends BaseAdapter {

    // 界面视图
    final WeShopDetailPageView pageView;
    // 图片列表
    private ArrayList pics;

    /**
     * 构造方法
     *
     * @param pageView
     *            界面视图
     * @param items
     *            图片列表
     */
    public DetailImageAdapter(WeShopDetailPageView pageView,
                              ArrayList items) {
        this.pageView = pageView;
        pics = items;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获得数据
        final ProfilePicItem pic = (ProfilePicItem) pics
                .get(position);

        // A null entry returns the passed-in view unchanged, which may be null. Otherwise a new
        // ImageView is built on every call and convertView is never reused.
        if (pic != null) {
            ImageView img = new ImageView(WeShopDetailPageView.getActivity(pageView));
            // The side length is screenWidth / 8 in integer division, so a 1080-pixel-wide screen
            // gives 135 x 135 thumbnails.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    WeShopDetailPageView.getActivity(pageView).screenWidth / 8,
                    WeShopDetailPageView.getActivity(pageView).screenWidth / 8);
            img.setLayoutParams(lp);
            // The same one-eighth size is passed to the loader as the requested width and height.
            WeShopDetailPageView.getActivity(pageView).imageLoader.display(
                    WeShopDetailPageView.getActivity(pageView),
                    pic.url, img, null,
                    WeShopDetailPageView.getActivity(pageView).screenWidth / 8,
                    WeShopDetailPageView.getActivity(pageView).screenWidth / 8,
                    null, 0);
            img.setOnClickListener(new DetailImageClickListener(this, pic));
            convertView = img;
        }

        return convertView;
    }
}
