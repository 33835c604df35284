/*
 * Closes the image viewer activity when the bound view is clicked, returning to the screen beneath
 * it in the back stack.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.ImageViewerActivity;

/**
 * 图片浏览页关闭页面的点击事件
 * 
 */
public final class FinishClickListener implements View.OnClickListener {

	private ImageViewerActivity activity;

	public FinishClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
