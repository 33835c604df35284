/*
 * Builds the account management screen. It inflates its layout and stores the list in the
 * activity's accountList field. It then fills the list with four fixed labels using the platform's
 * one-line item layout and passes row taps to ManageAccountItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.ManageAccountActivity;
import cn.ralrotra.client3128840.R;

public final class ManageAccountLayout extends RelativeLayout {
	final ManageAccountActivity activity;

	public ManageAccountLayout(ManageAccountActivity activity, Context context) {
		super(context);
		this.activity = activity;
		inflate(context, R.layout.account_manage_login, this);
		activity.accountList = (ListView) findViewById(R.id.account_list);
		// A one-pixel divider separates the rows.
		activity.accountList.setDividerHeight(1);
		// The label order here fixes the positions that ManageAccountItemClickListener switches
		// on. Reordering the rows means changing both places together.
		activity.accountList.setAdapter(new ArrayAdapter(activity,
				android.R.layout.simple_list_item_1, new String[] {
						activity.getString(R.string.change_username),
						activity.getString(R.string.change_password),
						activity.getString(R.string.switch_account),
						activity.getString(R.string.account_info) }));

		activity.accountList
				.setOnItemClickListener(new ManageAccountItemClickListener(
						this, activity));
		activity.setActionTitle(getResources().getString(R.string.manage_account));
	}
}
