/*
 * Touch handler for the content view. In full-screen mode the first touch hides the visible top
 * bar and shows the close and share buttons in its place, and on press or release the view is
 * given focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.HtmlModeActivity;

/**
 * 内容视图的触摸事件监听器
 * 
 */
final class HtmlFocusTouchListener implements View.OnTouchListener {

	private HtmlModeInitRunnable wrapper;

	HtmlFocusTouchListener(HtmlModeInitRunnable wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		// 全屏模式
		if (wrapper.owner.activity.webInfo.fullScreen) {
			if(HtmlModeActivity.getTopBar(wrapper.owner.activity).getVisibility()==View.VISIBLE){
				HtmlModeActivity.getTopBar(wrapper.owner.activity).setVisibility(View.GONE);
				HtmlModeActivity.getCloseButton(wrapper.owner.activity).setVisibility(View.VISIBLE);
				HtmlModeActivity.getShareButton(wrapper.owner.activity).setVisibility(View.VISIBLE);
			}
		}

		boolean handled = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}

		// Always false, so the view still receives the event after this listener.
		return handled;
	}
}
