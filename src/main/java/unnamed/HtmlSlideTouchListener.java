/*
 * Lets the user drag a view and the close button together vertically. A tap without a drag shows
 * the top bar and hides the close and share buttons. Press records the raw Y and resets the
 * dragged flag, move shifts the view, and release checks that flag; all three share the state kept
 * on HtmlModeActivity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.HtmlModeActivity;

final class HtmlSlideTouchListener implements View.OnTouchListener {
	
	private HtmlModeInitRunnable wrapper;

	HtmlSlideTouchListener(HtmlModeInitRunnable wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			HtmlModeActivity.setLastTouchY(wrapper.owner.activity, (int) ev.getRawY());
			HtmlModeActivity.setDragged(wrapper.owner.activity, false);
			HtmlModeActivity.setTouching(wrapper.owner.activity, true);
			break;
		case MotionEvent.ACTION_UP:
			if (!HtmlModeActivity.isDragged(wrapper.owner.activity)
					&& HtmlModeActivity.getTopBar(wrapper.owner.activity).
					getVisibility() != View.VISIBLE) {
				HtmlModeActivity.getTopBar(wrapper.owner.activity).setVisibility(View.VISIBLE);
				HtmlModeActivity.getCloseButton(wrapper.owner.activity).setVisibility(View.GONE);
				HtmlModeActivity.getShareButton(wrapper.owner.activity).setVisibility(View.GONE);
			}
			HtmlModeActivity.setTouching(wrapper.owner.activity, false);
			break;
		case MotionEvent.ACTION_MOVE:
			// offsetY is measured from the last Y that caused a move, so small moves add up.
			// Starting from 300, moves to 302 and 304 are ignored, and 306 moves the view by 6.
			int offsetY = (int) ev.getRawY() - HtmlModeActivity.getLastTouchY(wrapper.owner.activity);
			int linLeft = v.getLeft();
			int buttonLeft = HtmlModeActivity.getCloseButton(wrapper.owner.activity).getLeft();
			int linTop = v.getTop() + offsetY;
			int linRight = v.getRight();
			int buttonRight=HtmlModeActivity.getCloseButton(wrapper.owner.activity).getRight();
			int linBottom=v.getBottom() + offsetY;

			if (HtmlModeActivity.isTouching(wrapper.owner.activity)
					&& (Math.abs(linTop - v.getTop()) > 5
					|| Math.abs(linBottom - v.getBottom()) > 5)){
				int dy = 0;

				// Clamps the view to the screen. Above the top it sits at 0 with its own height;
				// past getScreenHeight its bottom sits on the screen edge.
				if (linTop < 0) {
					dy = v.getHeight() + 0;
					linTop = 0;
					linBottom = dy;
				}

				if (linBottom > HtmlModeActivity.getScreenHeight(wrapper.owner.activity)) {
					linBottom = HtmlModeActivity.getScreenHeight(wrapper.owner.activity);
					linTop = linBottom - v.getHeight();
				}
				v.layout(linLeft, linTop, linRight, linBottom);
				HtmlModeActivity.getCloseButton(wrapper.owner.activity).layout(
						buttonLeft,
						linTop,
						buttonRight,
						linBottom);
				HtmlModeActivity.setLastTouchY(wrapper.owner.activity, (int) ev.getRawY());
				HtmlModeActivity.setDragged(wrapper.owner.activity, true);
			}
		}
		// Returns false so the view still handles the touch.
		return false;
	}
}
