/*
 * Drag and tap handler for the full-screen view that carries the share button. A drag moves the
 * view and the share button vertically together. A tap without a drag steps back in the WebView
 * history; with no history left, it asks whether to quit through ExitOnClickListener and
 * CancelExitListener. Press, move and release share the last Y and the touching and dragged flags
 * stored on HtmlModeActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.HtmlModeActivity;
import cn.ralrotra.client3128840.R;

/**
 * 全屏状态下的拖动监听器
 * 
 */
final class HtmlTouchListener implements View.OnTouchListener {

	final HtmlModeInitRunnable wrapper;

	HtmlTouchListener(HtmlModeInitRunnable wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		boolean handled = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			HtmlModeActivity.setLastTouchY(
					wrapper.owner.activity, (int) ev.getRawY());
			HtmlModeActivity.setTouching(wrapper.owner.activity, true);
			HtmlModeActivity.setDragged(wrapper.owner.activity, false);
			break;
		case MotionEvent.ACTION_UP:
			// After a drag only the touching flag is cleared. The tap actions run only when no
			// move passed the threshold.
			if (HtmlModeActivity.isDragged(wrapper.owner.activity)) {
				HtmlModeActivity.setTouching(wrapper.owner.activity, false);
			} else {
				if (wrapper.owner.activity.webView.canGoBack()) {
					wrapper.owner.activity.webView.goBack();
					// Only the back navigation reports the event as consumed.
					handled = true;
				} else {
					// 退出确认对话框
					new AlertDialog.Builder(wrapper.owner.activity)
							.setIcon(R.drawable.alertdialog)
							.setTitle(R.string.alert_dialog_title)
							.setMessage(R.string.quit_confirm)
							.setPositiveButton(R.string.confirm, 
									new ExitOnClickListener(this))
							.setNegativeButton(R.string.cancel, 
									new CancelExitListener(this))
							.show();

				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int offsetY=(int) ev.getRawY()-HtmlModeActivity.getLastTouchY(wrapper.owner.activity);
			int linLeft=v.getLeft();
			int buttonLeft=HtmlModeActivity.getShareButton(wrapper.owner.activity).getLeft();
			int linTop=v.getTop() + offsetY;
			int linRight=v.getRight();
			int buttonRight=HtmlModeActivity.getShareButton(wrapper.owner.activity).getRight();
			int linBottom=v.getBottom() + offsetY;
			if(HtmlModeActivity.isTouching(wrapper.owner.activity)){
				// A move must exceed 5 pixels from the last recorded Y. With the view at top 100
				// and bottom 200, a pointer 8 pixels lower lays it out at 108 to 208.
				if (Math.abs(linTop - v.getTop()) > 5
						|| Math.abs(linBottom - v.getBottom()) > 5) {
					int dy = 0;

					// Keeps the view between 0 and getScreenHeight, preserving its height when
					// clamped.
					if (linTop < 0) {
						dy = v.getHeight() + 0;
						linTop = 0;
						linBottom = dy;
					}

					if (linBottom > HtmlModeActivity.getScreenHeight(wrapper.owner.activity)) {
						linBottom = HtmlModeActivity.getScreenHeight(wrapper.owner.activity);
						linTop = linBottom - v.getHeight();
					}
					v.layout(linLeft,linTop,
							linRight,
							linBottom);
					HtmlModeActivity.getShareButton(wrapper.owner.activity).layout(
							buttonLeft,
							linTop,
							buttonRight,
							linBottom);
					HtmlModeActivity.setLastTouchY(wrapper.owner.activity, (int) ev.getRawY());
					HtmlModeActivity.setDragged(wrapper.owner.activity, true);

				}
			}
			break;
		default:
			break;
		}

		return handled;
	}

}
