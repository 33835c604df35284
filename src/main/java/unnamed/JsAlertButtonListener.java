package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.MyWebChromeClient;

/**
 * The button of a web page's alert: closes it.
 */
final class JsAlertButtonListener
  implements DialogInterface.OnClickListener
{
  JsAlertButtonListener(MyWebChromeClient client)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
