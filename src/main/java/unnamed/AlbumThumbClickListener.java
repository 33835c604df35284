/*
 * Toggles one thumbnail in or out of the selection. The check mark's visibility decides the
 * direction: a visible mark is hidden, and the album flag is cleared and the matching SelectedPic
 * removed, while a hidden one is shown and a new entry is added at the front of the selection list
 * unless the limit is reached. In every case the counter text and the selected count are then
 * recomputed from the list size.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopAlbumView;

final class AlbumThumbClickListener
  implements View.OnClickListener
{
  private AlbumThumbAdapter adapter;
  private ThumbViewHolder holder;
  private int position;
  private int imageId;

  AlbumThumbClickListener(AlbumThumbAdapter adapter, ThumbViewHolder holder, int position, int imageId)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
    this.imageId = imageId;
  }

  @Override
  public final void onClick(View view)
  {
    if ((holder.checkMark.getVisibility() != View.GONE) && (holder.checkMark.getVisibility() != View.INVISIBLE))
    {
      holder.checkMark.setVisibility(View.GONE);
      WeShopAlbumView.getAlbum(this.adapter.albumView).selectedFlags.set(position, Boolean.valueOf(false));
      // Stops before the last entry, which the count leaves out, and removes only the first entry
      // whose imageId equals this id.
      for (int i = 0; i < WeShopAlbumView.getSelectedPics(this.adapter.albumView).size() - 1; i++)
      {
        if (((SelectedPic)WeShopAlbumView.getSelectedPics(this.adapter.albumView).get(i)).imageId.equals("" + this.imageId))
        {
          WeShopAlbumView.getSelectedPics(this.adapter.albumView).remove(i);
          break;
        }
      }
      WeShopAlbumView.getAlbumAdapter(this.adapter.albumView).notifyDataSetChanged();
    }
    else if (WeShopAlbumView.getSelectedPics(this.adapter.albumView).size() >= 10)
    {
      WeShopAlbumView.getCounterLayout(this.adapter.albumView).startAnimation(WeShopAlbumView.getShakeAnimation(this.adapter.albumView));
    }
    else
    {
      holder.checkMark.setVisibility(View.VISIBLE);
      holder.checkMark.startAnimation(WeShopAlbumView.getSelectAnimation(this.adapter.albumView));
      WeShopAlbumView.getAlbum(this.adapter.albumView).selectedFlags.set(position, Boolean.valueOf(true));
      SelectedPic picture = new SelectedPic();
      picture.imageId = ("" + this.imageId);
      picture.type = 1;
      picture.state = 0;
      WeShopAlbumView.getSelectedPics(this.adapter.albumView).add(0, picture);
      WeShopAlbumView.getAlbumAdapter(this.adapter.albumView).notifyDataSetChanged();
    }
    // Example: after picking a third picture the list has 4 entries, so the text reads "3/9".
    WeShopAlbumView.getCountText(this.adapter.albumView).setText(WeShopAlbumView.getSelectedPics(this.adapter.albumView).size() - 1 + "/9");
    WeShopAlbumView.setSelectedCount(this.adapter.albumView, WeShopAlbumView.getSelectedPics(this.adapter.albumView).size() - 1);
  }
}
