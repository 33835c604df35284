/*
 * Opens the album screen when any item of the shop's album list is tapped, and passes it every
 * picture of the detail's album. The tapped position and id are not used, so each item opens the
 * same full album.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.AlbumActivity;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * 邻店相册列表项点击事件类
 *
 */
public final class DetailAlbumItemClickListener implements AdapterView.OnItemClickListener {

    // 邻店详情界面
    private WeShopDetailPageView pageView;

    /**
     * 构造方法
     *
     * @param pageView
     *            邻店详情界面
     */
    public DetailAlbumItemClickListener(WeShopDetailPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(WeShopDetailPageView.getActivity(pageView),
                AlbumActivity.class);
        intent.putExtra("isExtends", true);
        // The album's picture list becomes a String array for the "piclist" extra, so every entry
        // must be a String or toArray throws.
        intent.putExtra("piclist", (String[]) WeShopDetailPageView.getDetail(pageView).album.pics.toArray(new String[0]));
        WeShopDetailPageView.getActivity(pageView).startActivity(intent);
    }

}
