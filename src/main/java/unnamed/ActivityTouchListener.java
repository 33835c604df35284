/*
 * Calls the activity's handleTouch on every touch event. It returns false, so the touch is not
 * consumed and the view's own touch handling still runs afterwards.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
	private BaseActivity activity;

	public ActivityTouchListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.handleTouch();
		return false;
	}
}
