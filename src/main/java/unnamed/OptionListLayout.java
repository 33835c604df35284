/*
 * Root layout of the option list screen: inflates the main layout into itself, hands its list view
 * to the activity with one-pixel dividers, then loads the options.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.R;

public final class OptionListLayout extends RelativeLayout {
	
	public OptionListLayout(OptionListActivity activity, Context context) {
		super(context);
		inflate(context, R.layout.main, this);
		activity.listView = (ListView) findViewById(R.id.listView);
		activity.listView.setDividerHeight(1);
		OptionListActivity.loadOptions(activity);
	}
	
}
