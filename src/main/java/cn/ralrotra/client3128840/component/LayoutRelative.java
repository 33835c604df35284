/*
 * A RelativeLayout that offers each touch event to an optional listener first. If the listener
 * returns true, the event stops there and no child sees it.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The screens' container; a listener set here sees every touch before the children do.
 */
public class LayoutRelative extends RelativeLayout {
	private OnTouchListener touchListener;

	public LayoutRelative(Context context) {
		super(context);
	}

	public LayoutRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOndispatchTouchEvent(OnTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no listener, or one that returns false, the event goes through normal dispatch, so
		// a listener can watch touches without taking them.
		if (touchListener != null && touchListener.onTouch(this, ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}
}
