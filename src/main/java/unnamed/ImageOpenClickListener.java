/*
 * Starts a new ImageLoadTask for the viewer's current source id on each click, rather than reusing
 * one task object.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 图片打开的点击监听器
 * 
 */
final class ImageOpenClickListener implements View.OnClickListener {

	private ImageListAdapter adapter;

	ImageOpenClickListener(ImageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		final ImageLoadTask task = new ImageLoadTask(adapter.activity,
				ImageViewerActivity.getSourceId(adapter.activity));

		task.execute();
	}
}
