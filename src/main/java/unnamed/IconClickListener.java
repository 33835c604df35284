/*
 * Runs the first action item of the icon task when the icon is clicked. It then removes the
 * pending fade-out callback from the activity handler and hides the content layout at once. With
 * no items the click does nothing.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.HtmlModeActivity;

final class IconClickListener implements View.OnClickListener {
	
	private IconLoadTask task;
	
	IconClickListener(IconLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(View v) {

		if (task.items.size() > 0) {
			ActionItem action = (ActionItem) task.items.get(0);
			DialogUtil.handleAction(task.activity, action, null);
			task.activity.handler.removeCallbacks(HtmlModeActivity.getFadeOutTask(task.activity));
			HtmlModeActivity.getContentLayout(task.activity).setVisibility(View.GONE);
		}

	}
}
