/*
 * Fills the list of albums on the cover screen. Each row shows the album's first picture and its
 * name with a picture count, reusing the view holder kept in a recycled row's tag. A row click
 * hands the album to AlbumCoverClickListener, which swaps in the thumbnail grid for it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAlbumCoverView;

import java.util.List;

public final class AlbumCoverAdapter extends BaseAdapter
{
  final WeShopAlbumCoverView coverView;
  public BaseActivity activity;
  public List albums;

  public AlbumCoverAdapter(WeShopAlbumCoverView coverView, List albums, BaseActivity activity)
  {
    this.coverView = coverView;
    this.albums = albums;
    this.activity = activity;
  }

  @Override
  public final int getCount()
  {
    return this.albums.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.albums.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    AlbumItem album = (AlbumItem)this.albums.get(position);
    AlbumCoverViewHolder holder;
    if ((convertView != null) && (convertView.getTag() != null))
    {
      holder = (AlbumCoverViewHolder)convertView.getTag();
    }
    else
    {
      holder = new AlbumCoverViewHolder(this.coverView);
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.album_cover_row, null);
      holder.image = convertView.findViewById(R.id.album_cover_image);
      holder.title = convertView.findViewById(R.id.album_cover_title);
      convertView.setTag(holder);
    }
    // Index 0 of imageIds is not counted as a picture (the title below leaves it out), so index 1
    // is the first picture; an album with no picture there shows the camera icon.
    if ((album.imageIds.size() > 1) && (album.imageIds.get(1) != null))
      this.activity.imageLoader.display(this.activity, "" + album.imageIds.get(1), holder.image, null, 0, 0, null, 5);
    else
      holder.image.setImageResource(R.drawable.album_camera);
    // Example: imageIds of size 4 gives the title "name(3)".
    holder.title.setText(album.name + "(" + (album.imageIds.size() - 1) + ")");
    // A new listener is made on each bind, so a recycled row opens the album at its current
    // position.
    convertView.setOnClickListener(new AlbumCoverClickListener(this, position));
    return convertView;
  }
}
