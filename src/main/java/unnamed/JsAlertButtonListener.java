/*
 * Button handler with an empty body; an AlertDialog dismisses itself after a button click, which
 * is all this button needs.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.MyWebChromeClient;

/**
 * Closes a web page's alert.
 */
final class JsAlertButtonListener
  implements DialogInterface.OnClickListener
{
  JsAlertButtonListener(MyWebChromeClient owner)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
