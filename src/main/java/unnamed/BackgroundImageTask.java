/*
 * Downloads an image on AsyncTask's background thread and sets it as a view's background on the UI
 * thread; failures are only logged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

/**
 * Loads a picture and makes it the view's background.
 */
public final class BackgroundImageTask extends AsyncTask
{
  private Context context;
  private View view;
  private String url;

  public BackgroundImageTask(Context context, View view, String url)
  {
    this.context = context;
    this.view = view;
    this.url = url;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    try
    {
      // Runs off the UI thread; any exception is logged and turned into null.
      return HttpClient.loadBitmap(this.context, ApiClient.getImageUrl(this.context, this.url, 0, 0));
    }
    catch (Exception e)
    {
      ApiClient.log("BackgroundImageTask", e.toString());
      return null;
    }
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // A null result leaves the current background as it was.
    if (result != null)
      this.view.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap)result));
  }
}
