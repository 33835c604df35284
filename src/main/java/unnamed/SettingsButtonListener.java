/*
 * Click listener that opens LocalSettingsActivity from the activity held by its OptionListAdapter.
 * It passes no extras and does not finish the current activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.LocalSettingsActivity;

/**
 * 设置按钮点击function
 */
final class SettingsButtonListener implements View.OnClickListener {

	private OptionListAdapter holder;

	SettingsButtonListener(OptionListAdapter optionListAdapter) {
		this.holder = optionListAdapter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Intent actionIntent = new Intent(holder.activity, LocalSettingsActivity.class);
		holder.activity.startActivity(actionIntent);
	}
}
