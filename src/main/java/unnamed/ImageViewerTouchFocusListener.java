/*
 * Hides the viewer's controls on every touch event and gives the touched view focus on press or
 * release. Returning false lets the view handle the touch as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 图片观览器的内容区触摸监听器
 * 
 */
public final class ImageViewerTouchFocusListener implements View.OnTouchListener {
	
	private ImageViewerActivity activity;

	public ImageViewerTouchFocusListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		activity.controller.hideControls();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
		}

		return false;
	}
}
