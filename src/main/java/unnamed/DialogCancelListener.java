/*
 * Dismisses a page alert's dialog when clicked; the JsAlertChromeClient passed in is not stored.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Close of a page's alert: closes it.
 */
final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  DialogCancelListener(JsAlertChromeClient client)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
