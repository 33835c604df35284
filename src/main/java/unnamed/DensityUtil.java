package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DensityUtil
{
  public static int dipToPx(Context context, float dip)
  {
    return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  /** The item's width fitted into the content width; an item with no width takes it all. */
  public static int fitWidth(int contentWidth, int itemWidth, boolean shrinkOnly)
  {
    if ((itemWidth <= 0) || ((shrinkOnly) && (itemWidth > contentWidth)))
      return contentWidth;
    return itemWidth;
  }

  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return (info != null) && (info.isConnected());
  }

  /** The id of the drawable of that name, or 0 when there is none. */
  public static int getDrawableId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
  }
}
