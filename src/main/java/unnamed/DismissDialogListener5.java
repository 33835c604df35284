package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

/**
 * Closes the dialog on any button; the view argument is not kept.
 */
public final class DismissDialogListener5
  implements DialogInterface.OnClickListener
{
	public DismissDialogListener5(WeShopMessageHistroyListView view){}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
