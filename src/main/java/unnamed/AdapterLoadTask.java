/*
 * Fetches one bitmap per adapter position on the AsyncTask worker, then on the UI thread gives the
 * array to the adapter and asks for a redraw.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.AbsListView;

/**
 * Loads the icons of a grid's items in the background, then redraws the grid.
 */
public final class AdapterLoadTask extends AsyncTask
{
  private Activity activity;
  private PageGridAdapter adapter;

  public AdapterLoadTask(Activity activity, AbsListView listView, PageGridAdapter adapter, boolean unused)
  {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Sized by the count at the start; slot i matches adapter position i and stays null for an
    // empty icon URL or a failed load.
    Bitmap[] icons = new Bitmap[this.adapter.getCount()];
    for (int i = 0; i < icons.length; i++)
    {
      try
      {
        String url = ((ActionItem)this.adapter.getItem(i)).icon;
        if (!url.equals(""))
          icons[i] = HttpClient.loadBitmap(this.activity, ApiClient.getImageUrl(this.activity, url, 0, 0));
      }
      catch (Exception e)
      {
        // A failure is logged and skips only that one icon.
        ApiClient.log("AdapterLoadTask", e.toString());
      }
    }
    return icons;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.adapter.icons = (Bitmap[])result;
    this.adapter.notifyDataSetChanged();
  }
}
