/*
 * Empty button handler; the AlertDialog closes itself when the button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Closes a web page's alert.
 */
final class JsAlertOkListener
  implements DialogInterface.OnClickListener
{
  JsAlertOkListener(FileChooserChromeClient owner)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
