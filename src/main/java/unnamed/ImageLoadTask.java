/*
 * Saves the viewer's picture so that another app can open it. doInBackground fetches the image and
 * writes it to the external cache directory. onPostExecute then runs on the main thread and either
 * shows a failure toast or starts an app chooser for the file. Any exception during the download
 * or the write is logged and becomes a null result.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.ralrotra.client3128840.ImageViewerActivity;
import cn.ralrotra.client3128840.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the viewer's picture to a file and offers it to the apps that open pictures.
 */
public final class ImageLoadTask
  extends AsyncTask<Object, Object, File>
{
  private ImageViewerActivity activity;
  private String sourceId;

  public ImageLoadTask(ImageViewerActivity activity, String sourceId)
  {
    this.activity = activity;
    this.sourceId = sourceId;
  }

  @Override
  protected final File doInBackground(Object... params)
  {
    try
    {
      String url = ApiClient.getImageUrl(this.activity, this.sourceId, 0, 0);
      // The file name is derived from the URL, so saving the same picture again overwrites the
      // same file; the .png suffix is used whatever the image format.
      File file = new File(this.activity.getExternalCacheDir(), DensityUtil.toCacheKey(url) + ".png");
      FileOutputStream out = new FileOutputStream(file);
      // The whole image is held in memory before it is written.
      out.write(HttpClient.readAll(url));
      out.close();
      return file;
    }
    catch (Exception e)
    {
      ApiClient.log("ImageLoadTask", e.toString());
      return null;
    }
  }

  @Override
  protected final void onPostExecute(File file)
  {
    if (file == null)
    {
      Toast.makeText(this.activity, R.string.page_open_failed, Toast.LENGTH_LONG).show();
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), "image/*");
    this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.imageviewer_toolbar_title_open)));
  }
}
