/*
 * Fills the thumbnail grid of the album held by the album view. Position 0 is a camera cell that
 * gets a PhotoCaptureListener; every other position shows the picture for its image id, with a
 * check mark taken from the album's selectedFlags and an AlbumThumbClickListener that toggles it.
 * Cells are square, a quarter of the screen width, and are recycled through the holder kept in
 * their tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAlbumView;

public final class AlbumThumbAdapter extends BaseAdapter
{
  final WeShopAlbumView albumView;

  public AlbumThumbAdapter(WeShopAlbumView albumView)
  {
    this.albumView = albumView;
  }

  @Override
  public final Object getItem(int position)
  {
    // Every method reads the album afresh through getAlbum, so an album replaced by setAlbum shows
    // at the next notifyDataSetChanged.
    return (Integer)WeShopAlbumView.getAlbum(this.albumView).imageIds.get(position);
  }

  @Override
  public final int getCount()
  {
    return WeShopAlbumView.getAlbum(this.albumView).imageIds.size();
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    int imageId = (Integer)WeShopAlbumView.getAlbum(this.albumView).imageIds.get(position);
    ThumbViewHolder holder;
    if ((convertView != null) && (convertView.getTag() != null))
    {
      holder = (ThumbViewHolder)convertView.getTag();
    }
    else
    {
      holder = new ThumbViewHolder(this);
      convertView = LayoutInflater.from(WeShopAlbumView.getActivity(this.albumView)).inflate(R.layout.album_thumb_cell, null);
      holder.image = convertView.findViewById(R.id.album_thumb_image);
      // Example: a screenWidth of 1080 gives cells of 270 by 270 pixels.
      holder.image.getLayoutParams().width = (WeShopAlbumView.getActivity(this.albumView).screenWidth / 4);
      holder.image.getLayoutParams().height = (WeShopAlbumView.getActivity(this.albumView).screenWidth / 4);
      holder.checkMark = convertView.findViewById(R.id.album_thumb_check);
      convertView.setTag(holder);
    }
    // the first cell opens the camera, the others show pictures
    if (position != 0)
    {
      holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      WeShopAlbumView.getActivity(this.albumView).imageLoader.display(WeShopAlbumView.getActivity(this.albumView), "" + imageId, holder.image, null, 0, 0, null, 5);
      // A new listener on each bind carries this cell's current position and id.
      holder.image.setOnClickListener(new AlbumThumbClickListener(this, holder, position, imageId));
      // The check mark is set from selectedFlags only for a non-zero id.
      if (imageId != 0)
      {
        if ((Boolean)WeShopAlbumView.getAlbum(this.albumView).selectedFlags.get(position))
          holder.checkMark.setVisibility(View.VISIBLE);
        else
          holder.checkMark.setVisibility(View.GONE);
      }
    }
    else
    {
      // CENTER_INSIDE keeps the camera icon whole, while the pictures above are cropped to fill
      // the cell.
      holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      holder.image.setImageResource(R.drawable.album_camera);
      holder.checkMark.setVisibility(View.GONE);
      holder.image.setOnClickListener(new PhotoCaptureListener(this));
    }
    return convertView;
  }
}
