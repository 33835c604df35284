/*
 * Loads an icon bitmap in the background and shows it in the given image view, reading it from a
 * private file cache when present and from the network otherwise. Downloaded images are scaled to
 * 60% of the display width and saved under a file name built from the URL's cache key, so later
 * loads of the same URL read the file. onPostExecute sets IconClickListener only when clickMode is
 * 0. It counts down the activity's ad icon latch whether or not a bitmap arrived.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.ralrotra.client3128840.HtmlModeActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图标异步载入Task
 * 
 */
public final class IconLoadTask extends AsyncTask<String, Object, Bitmap> {

	final HtmlModeActivity activity;
	private Context context;
	private ImageView imageView;
	ArrayList items;

	public IconLoadTask(HtmlModeActivity activity, Context context,
			ImageView imageView, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.imageView = imageView;
		this.items = items;
	}

	private Bitmap loadIcon(String... params) {
		Bitmap img = null;
		try {
			String url = params[0];

			String icon_name = "ZHUI_ICONCACHE_"
					+ DensityUtil.toCacheKey(url) + ".png";
			if (activity.getFileStreamPath(icon_name).exists()) {
				img = BitmapFactory.decodeFile(activity.getFileStreamPath(icon_name)
						.getAbsolutePath());
			} else {
				Bitmap temp = HttpClient.loadBitmap(context, url);
				int height = temp.getHeight();
				int width = temp.getWidth();
				int displayWidth = activity.getWindowManager().getDefaultDisplay()
						.getWidth();
				// Keeps the aspect ratio: on a 1080-pixel-wide display, a 200 by 100 image becomes
				// 648 by 324.
				int newWidth = displayWidth * 60 / 100;
				int newHeight = newWidth * height / width;
				img = Bitmap.createScaledBitmap(temp, newWidth, newHeight, true);
				temp.recycle();
				FileOutputStream fos;
				// 写入缓存
				fos = activity.openFileOutput(icon_name,
						Context.MODE_PRIVATE);
				img.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.close();
			}
		} catch (Exception ex) {
			// Any failure is only printed. A failure while writing the cache still returns the
			// scaled bitmap.
			ex.printStackTrace();
		}
		return img;
	}

	@Override
	protected final Bitmap doInBackground(String... params) {

		return loadIcon(params);
	}

	@Override
	protected final void onPostExecute(Bitmap icon) {

		if (icon != null) {
			imageView.setImageBitmap(icon);

			if (activity.advInfo.clickMode == 0) {
				imageView.setOnClickListener(new IconClickListener(this));
			}

			HtmlModeActivity.setPageLoaded(activity, true);
		}

		HtmlModeActivity.getAdIconLatch().countDown();
	}
}
