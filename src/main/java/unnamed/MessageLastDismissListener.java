/*
 * Closes the dialog when its button is pressed; the view passed to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

public final class MessageLastDismissListener
  implements DialogInterface.OnClickListener
{
	public MessageLastDismissListener(WeShopMessageLastListView view){}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
