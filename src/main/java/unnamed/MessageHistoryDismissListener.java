/*
 * Button handler for WeShopMessageHistroyListView dialogs. The which argument is ignored, so every
 * button behaves the same.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

/**
 * Closes the dialog on any button; the view argument is not kept.
 */
public final class MessageHistoryDismissListener
  implements DialogInterface.OnClickListener
{
	public MessageHistoryDismissListener(WeShopMessageHistroyListView view){}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
