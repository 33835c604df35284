/*
 * SimpleAdapter calls setViewImage for image targets bound to a String value, and this override
 * treats that value as a URL instead of a resource id or file URI.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * A SimpleAdapter whose picture values are URLs, loaded in the background.
 */
public final class ListItemAdapter extends SimpleAdapter
{
  private Context context;

  public ListItemAdapter(Context context, List data, int resource, String[] from, int[] to)
  {
    super(context, data, resource, from, to);
    this.context = context;
  }

  @Override
  public final void setViewImage(ImageView view, String url)
  {
    // A new BitmapLoader is created for every image that is bound.
    new BitmapLoader(this.context).display(this.context, url, view, null, 0, 0, null, 0);
  }
}
