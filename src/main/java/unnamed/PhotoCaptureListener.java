/*
 * Starts the camera to add a photo to the album's selection. It checks for room in the selected
 * list, then for external storage. It builds a fixed file path under the app's external files
 * folder, makes sure the file exists, and asks the camera to write there; the result returns to
 * the activity with request code 50001. A full list shakes the counter, and unmounted storage
 * shows a dialog whose message ends with the storage state string.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAlbumView;

import java.io.File;
import java.io.IOException;

final class PhotoCaptureListener implements View.OnClickListener {
    private AlbumThumbAdapter holder;

    PhotoCaptureListener(AlbumThumbAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View clicked) {
        // AlbumAdapter shows one cell fewer than the list size, so fewer than 10 entries means
        // fewer than 9 shown pictures, matching the "/9" counter.
        if (WeShopAlbumView.getSelectedPics(this.holder.albumView).size() < 10) {
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals("mounted")) {
                // For a package p this yields <external storage>/Android/data/p/files/camera.jpg,
                // the same file on every capture.
                String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "Android/data" + '/' + WeShopAlbumView
                        .getActivity(this.holder.albumView).getPackageName() + "/files" + '/' + "camera.jpg";
                WeShopAlbumView.setCameraPath(this.holder.albumView, cameraPath);
                File cameraFile = new File(WeShopAlbumView.getCameraPath(this.holder.albumView));

                try {
                    if (!cameraFile.exists()) {
                        File parent = cameraFile.getParentFile();
                        parent.mkdirs();
                        cameraFile.createNewFile();
                    }
                } catch (IOException e) {
                    // A failure to create the file is only logged, and the camera intent is still
                    // sent.
                    ApiClient.logError("ZhuiDebug", "Could not create file.", e);
                }

                ApiClient.log("ZhuiDebug", WeShopAlbumView.getCameraPath(this.holder.albumView));
                Uri outputUri = Uri.fromFile(cameraFile);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", outputUri);
                WeShopAlbumView.getActivity(this.holder.albumView).startActivityForResult(intent, 50001);
            } else {
                (new AlertDialog.Builder(WeShopAlbumView.getActivity(this.holder.albumView)))
                        .setMessage(WeShopAlbumView.getActivity(this.holder.albumView).getString(R.string.album_no_storage) + storageState)
                        .setCancelable(true).create().show();
            }
        } else {
            Animation shake = WeShopAlbumView.getShakeAnimation(this.holder.albumView);
            WeShopAlbumView.getCounterLayout(this.holder.albumView).startAnimation(shake);
        }

    }
}
