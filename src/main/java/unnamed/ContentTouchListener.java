/*
 * Lets the user drag the touched view vertically together with the view's menu, and treats a touch
 * that never dragged as a back press. Down records the start Y and arms scrolling; move shifts
 * both views within the screen; up goes back, or finishes the activity, only when nothing moved.
 * All drag state is kept in fields of the shared view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class ContentTouchListener implements View.OnTouchListener {
	private ContentShowView view;
	public ContentTouchListener (ContentShowView contentshowView) {
		view = contentshowView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.webviewtool_y = (int) event.getRawY();
			view.canscroll = true;
			view.change = false;

			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getRawY();

			int deltaY = y - view.webviewtool_y;

			int left = v.getLeft();
			int menuleft = view.menu.getLeft();

			int top = v.getTop() + deltaY;
			int right = v.getRight();
			int menuright = view.menu.getRight();

			int bottom = v.getBottom() + deltaY;
			if (!view.canscroll)
				break;
			// Both differences equal the finger's movement, so moves of 5 pixels or less count as
			// jitter: starting at raw Y 100, a move to 104 does nothing, while 110 moves both
			// views by 10.
			if (Math.abs(top - v.getTop()) > 5
					|| Math.abs(bottom - v.getBottom()) > 5) {
				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}
				if (bottom > view.screenHeight) {
					bottom = view.screenHeight;
					top = bottom - v.getHeight();
				}

				v.layout(left, top, right, bottom);
				view.menu.layout(menuleft, top, menuright, bottom);
				view.webviewtool_y = (int) event.getRawY();
				view.change = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(!view.change){
				if(view.historyback.size()>1)
					view.back();
				 else
				view.context.finish();

			}
			view.canscroll = false;
			break;
		}
		return false;
	}

}
