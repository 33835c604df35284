/*
 * Turns a camera shot into a picked picture. It reads the file at the album view's camera path,
 * decodes it with a sample size chosen from its byte length, inserts the bitmap into the
 * MediaStore image gallery and asks the media scanner to scan the result. The new media id goes at
 * the front of the selection list, after which the counter, the grid and the album's selection
 * flags are refreshed. On success or on a failure after the file is opened, the progress dialog
 * that AlbumActivityResultListener showed is dismissed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.ralrotra.client3128840.view.WeShopAlbumView;

import java.io.File;

final class AlbumImageSaveTask
  implements Runnable
{
  private AlbumActivityResultListener host;

  AlbumImageSaveTask(AlbumActivityResultListener host)
  {
    this.host = host;
  }

  @Override
  public final void run()
  {
    Uri fileUri;
    try
    {
      fileUri = Uri.fromFile(new File(WeShopAlbumView.getCameraPath(this.host.albumView)));
    }
    catch (Exception e)
    {
      Toast.makeText(WeShopAlbumView.getActivity(this.host.albumView), e.getMessage(), 1).show();
      e.printStackTrace();
      fileUri = null;
    }
    if (fileUri != null)
    {
      try
      {
        ContentResolver contentResolver = WeShopAlbumView.getActivity(this.host.albumView).getContentResolver();
        byte[] data = WeShopAlbumView.readStream(this.host.albumView, contentResolver.openInputStream(Uri.parse(fileUri.toString())), 3500000);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: 5,000,000 bytes lies between 4 MiB (4194304) and 8 MiB (8388608), so
        // inSampleSize is 2 and the bitmap is decoded at half its width and half its height.
        if (data.length > 8388608)
          options.inSampleSize = 3;
        else if (data.length >= 4194304)
          options.inSampleSize = 2;
        else if (data.length < 4194304)
          options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // store the picture in the gallery and take its media id
        String path = Uri.parse(MediaStore.Images.Media.insertImage(WeShopAlbumView.getActivity(this.host.albumView).getContentResolver(), bitmap, "", "")).getPath();
        Uri mediaUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + path);
        WeShopAlbumView.getActivity(this.host.albumView).sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mediaUri));
        // parseId reads the last path segment as a number. A non-numeric segment throws, and the
        // catch below shows a toast and closes the progress dialog.
        String id = "" + ContentUris.parseId(mediaUri);
        // The bitmap is recycled once it has been saved; only the id string is kept.
        bitmap.recycle();
        SelectedPic picture = new SelectedPic();
        picture.imageId = id;
        picture.type = 1;
        picture.state = 0;
        // Added at index 0 so that the entry the count leaves out stays last.
        WeShopAlbumView.getSelectedPics(this.host.albumView).add(0, picture);
        WeShopAlbumView.setSelectedCount(this.host.albumView, WeShopAlbumView.getSelectedPics(this.host.albumView).size() - 1);
        WeShopAlbumView.getCountText(this.host.albumView).setText(WeShopAlbumView.getSelectedPics(this.host.albumView).size() - 1 + "/9");
        WeShopAlbumView.getAlbumAdapter(this.host.albumView).notifyDataSetChanged();
        // The album is reloaded by its key so that it includes the new gallery picture, and
        // syncSelection is then given the reloaded album together with the selection list.
        WeShopAlbumView.setAlbum(this.host.albumView, WeShopAlbumView.loadAlbum(this.host.albumView, WeShopAlbumView.getAlbumKey(this.host.albumView)));
        WeShopAlbumView.syncSelection(this.host.albumView, WeShopAlbumView.getAlbum(this.host.albumView), WeShopAlbumView.getSelectedPics(this.host.albumView));
        WeShopAlbumView.getProgressDialog(this.host.albumView).dismiss();
      }
      catch (Exception e)
      {
        Toast.makeText(WeShopAlbumView.getActivity(this.host.albumView), e.getMessage(), 1).show();
        WeShopAlbumView.getProgressDialog(this.host.albumView).dismiss();
      }
    }
  }
}
