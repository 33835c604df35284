/*
 * Puts the account menu layout into the frame's container, first clearing anything showScreen
 * placed there from an ActionItem extra.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.widget.ListView;

import unnamed.ManageAccountLayout;

/** The account menu: change user name, change password, log in, account info. */
public class ManageAccountActivity extends BaseActivity {
	public ListView accountList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container.removeAllViews();
		container.addView(new ManageAccountLayout(this, this));
	}
}
