/*
 * Shows or hides the image viewer's controls on each click, toggling them through the activity's
 * controller.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 用户点击图片浏览器的处理监听器
 * 控制控件的显示与隐藏
 * 
 */
public final class ImageViewerClickListener implements View.OnClickListener {
	
	private ImageViewerActivity activity;
	
	public ImageViewerClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.controller.toggleControls();
	}
}
