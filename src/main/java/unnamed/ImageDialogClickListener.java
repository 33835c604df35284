/*
 * Opens the full image viewer for the dialog's source id, passed as the SourceID extra. It then
 * finishes the dialog activity so it does not stay under the viewer.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewDialogActivity;
import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 点击自定义对话框时转到图片观览器的事件
 * 
 */
public final class ImageDialogClickListener implements View.OnClickListener {
	
	private ImageViewDialogActivity activity;

	public ImageDialogClickListener(ImageViewDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, ImageViewerActivity.class);
		intent.putExtra("SourceID", ImageViewDialogActivity.getSourceId(activity));

		activity.startActivity(intent);
		activity.finish();
	}
}
