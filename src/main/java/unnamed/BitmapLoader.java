/*
 * Loads images on a shared pool of three threads. display shows the placeholder, tags the view
 * with the final URL and queues a BitmapLoadRunnable. The runnable fetches the bitmap off the UI
 * thread, then posts itself to the view; on that second run it sets the bitmap only if the view's
 * tag still matches. The tag check keeps a recycled row from showing a picture requested for an
 * earlier row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the UI thread and sets them on their views; the placeholder shows meanwhile.
 */
public final class BitmapLoader
{
  /**
   * Static, so all loaders share at most three concurrent downloads.
   */
  private static ExecutorService pool = Executors.newFixedThreadPool(3);
  private Context context;

  public BitmapLoader(Context context)
  {
    this.context = context;
  }

  /**
   * The URL comes sized from the caller; flags 5 names a picture of the device's media store by its
   * id instead. Width, height and key are kept for the callers.
   */
  public final void display(Context context, String url, ImageView view, Bitmap placeholder, int width, int height, String key, int flags)
  {
    if (placeholder != null)
      view.setImageBitmap(placeholder);
    String imageUrl = flags == 5 ? url : ApiClient.getImageUrl(context, url, 0, 0);
    // The tag records the latest request for this view; an older runnable that finishes later sees
    // a different tag and does nothing.
    view.setTag(imageUrl);
    // An empty URL queues nothing, so only the placeholder shows.
    if (!imageUrl.equals(""))
      pool.execute(new BitmapLoadRunnable(context, imageUrl, view));
  }

  static final class BitmapLoadRunnable
    implements Runnable
  {
    private Context context;
    private String url;
    private ImageView view;
    /**
     * Null until loaded; whether it is set tells run which of its two phases it is in.
     */
    private Bitmap bitmap;

    BitmapLoadRunnable(Context context, String url, ImageView view)
    {
      this.context = context;
      this.url = url;
      this.view = view;
    }

    @Override
    public final void run()
    {
      // Runs first on the pool, then once more on the view's thread to set the picture.
      if (this.bitmap != null)
      {
        if (this.url.equals(this.view.getTag()))
          this.view.setImageBitmap(this.bitmap);
        return;
      }
      try
      {
        // Anything not starting with "http" is taken as a media-store image id; a non-numeric
        // string throws NumberFormatException, which is logged.
        this.bitmap = this.url.startsWith("http") ? HttpClient.loadBitmap(this.context, this.url)
            : MediaStore.Images.Thumbnails.getThumbnail(this.context.getContentResolver(), Long.parseLong(this.url), MediaStore.Images.Thumbnails.MINI_KIND, null);
        // A null bitmap posts nothing, so the placeholder stays.
        if (this.bitmap != null)
          this.view.post(this);
      }
      catch (Exception e)
      {
        ApiClient.log("BitmapLoader", e.toString());
      }
    }
  }
}
