/*
 * Fades the activity's content layout from full opacity to transparent over 1000 ms. In the same
 * call it sets the layout GONE, without waiting for the animation to end.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.ralrotra.client3128840.HtmlModeActivity;

/**
 * 淡出并隐藏内容层的Runnable
 * 
 */
public final class FadeOutRunnable implements Runnable {
	
	private HtmlModeActivity activity;
	
	public FadeOutRunnable(HtmlModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AlphaAnimation showAnim = new AlphaAnimation(1, 0);
		showAnim.setDuration(1000);
		HtmlModeActivity.getContentLayout(activity).startAnimation(showAnim);
		HtmlModeActivity.getContentLayout(activity).setVisibility(View.GONE);
	}
}
