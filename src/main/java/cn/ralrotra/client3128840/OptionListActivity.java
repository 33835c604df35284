/*
 * Builds the options screen. onCreate reads two intent flags, then swaps the container's content
 * for an OptionListLayout built with this activity. loadOptions fills listView with OptionItems
 * keyed by the numbers 1 to 7, and getLoadingDialog lazily makes one shared loading dialog. Both
 * are static and take the activity, and listView must already be set when loadOptions runs.
 */
package cn.ralrotra.client3128840;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.LoadingDialog;
import unnamed.OptionItem;
import unnamed.OptionListAdapter;
import unnamed.OptionListLayout;

/**
 * The options menu. With "HideAccount" the account rows (5 and 7) are left out; the account row
 * sits second, so the icons of the rows after it move up by one (offsetIcons).
 */
public class OptionListActivity extends BaseActivity {
	public ListView listView;
	public Handler handler = new Handler();
	/**
	 * Read from the "isFromUserInfo" extra, false when the extra is absent.
	 */
	public boolean isFromUserInfo;
	public boolean offsetIcons;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFromUserInfo = getIntent().getBooleanExtra("isFromUserInfo", false);
		offsetIcons = getIntent().getBooleanExtra("HideAccount", false);
		setActionTitle(getString(R.string.options));
		container.removeAllViews();
		container.addView(new OptionListLayout(this, this));
	}

	/**
	 * With the flag off, the order is 1, 5, 2, 3, 4, 6, 7; with "HideAccount" set, it is 1, 2, 3,
	 * 4, 6. An item's number, not its position, tells which option it is.
	 */
	public static void loadOptions(OptionListActivity a) {
		ArrayList list = new ArrayList();
		list.add(new OptionItem(a, a.getString(R.string.option_about), 1));
		if (!a.offsetIcons)
			list.add(new OptionItem(a, a.getString(R.string.manage_account), 5));
		list.add(new OptionItem(a, a.getString(R.string.option_settings), 2));
		list.add(new OptionItem(a, a.getString(R.string.option_update), 3));
		list.add(new OptionItem(a, a.getString(R.string.option_home), 4));
		list.add(new OptionItem(a, a.getString(R.string.option_share), 6));
		if (!a.offsetIcons)
			list.add(new OptionItem(a, a.getString(R.string.logout), 7));
		a.listView.setAdapter(new OptionListAdapter(a, a, list));
	}

	/**
	 * The dialog is created on the first call and returned on every later one, so repeated calls
	 * give the same dialog instead of stacking new ones.
	 */
	public static Dialog getLoadingDialog(OptionListActivity a) {
		if (a.loadingDialog == null)
			a.loadingDialog = LoadingDialog.create(a);
		return a.loadingDialog;
	}
}
