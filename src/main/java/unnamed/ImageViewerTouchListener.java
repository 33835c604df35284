/*
 * Hides the image viewer's controls on any touch and returns false, so the touched view still
 * processes the event normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 图片浏览器的触摸监听器 触摸时隐藏控件
 * 
 */
public final class ImageViewerTouchListener implements View.OnTouchListener {
	
	private ImageViewerActivity activity;
	
	public ImageViewerTouchListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		activity.controller.hideControls();

		return false;
	}
}
