/*
 * Static helpers for screen sizes, network state, resources, prices, bitmaps and cache file names;
 * no state is kept between calls, and each method works only on its arguments and the context
 * given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

public final class DensityUtil
{
  public static int dipToPx(Context context, float dip)
  {
    // Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 10 dip at
    // density 1.5 gives 15.5, cast to 15; 3 dip at 2.75 gives 8.75, cast to 8.
    return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  /** The item's width fitted into the content width; an item with no width takes it all. */
  public static int fitWidth(int contentWidth, int itemWidth, boolean shrinkOnly)
  {
    // With content width 720: item 0 gives 720; item 800 gives 720 when shrinkOnly and 800
    // otherwise; item 500 gives 500 either way.
    if ((itemWidth <= 0) || ((shrinkOnly) && (itemWidth > contentWidth)))
      return contentWidth;
    return itemWidth;
  }

  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active, which counts as unavailable.
    return (info != null) && (info.isConnected());
  }

  /** The id of the drawable of that name, or 0 when there is none. */
  public static int getDrawableId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
  }

  /** A price with two decimals; text that is no number is left as it is. */
  public static String formatPrice(String price)
  {
    try
    {
      // Locale.US keeps a dot as the separator whatever the device locale; "12.5" becomes "12.50"
      // and "3.456" becomes "3.46".
      return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(price));
    }
    catch (NumberFormatException e)
    {
      return price;
    }
  }

  /** The picture of a bitmap drawable; it is shared with the drawable. */
  public static Bitmap fromDrawable(Drawable drawable)
  {
    // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
    return ((BitmapDrawable)drawable).getBitmap();
  }

  /** A copy of the bitmap that the caller may change. */
  public static Bitmap toBitmap(Bitmap bitmap)
  {
    // ARGB_8888 with mutable true gives a copy a Canvas can draw on, whatever the source's config.
    return bitmap.copy(Bitmap.Config.ARGB_8888, true);
  }

  /** The bitmap as JPEG bytes; recycle frees the bitmap afterwards. */
  public static byte[] toBytes(Bitmap bitmap, boolean recycle)
  {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    // Quality 90 of 100; the bytes are complete in the stream before any recycle below.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    if (recycle)
      bitmap.recycle();
    return out.toByteArray();
  }

  /** A file name for what is cached from the URL: the hex of its MD5. */
  public static String toCacheKey(String url)
  {
    try
    {
      StringBuilder key = new StringBuilder();
      // Masking with 0xFF turns each signed byte into 0..255 so %02x prints exactly two digits;
      // the 16 digest bytes give a 32-character key.
      for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8")))
        key.append(String.format("%02x", b & 0xFF));
      return key.toString();
    }
    catch (Exception e)
    {
      // If MD5 or UTF-8 is unavailable, the decimal hashCode is used instead; it may start with
      // "-" and can be the same for different URLs.
      return String.valueOf(url.hashCode());
    }
  }
}
