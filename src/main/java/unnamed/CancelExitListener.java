/*
 * A no-op handler for the quit dialog's Cancel: the dialog closes after a button click and nothing
 * else happens.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The quit dialog's Cancel: the app stays.
 */
final class CancelExitListener
  implements DialogInterface.OnClickListener
{
  /**
   * The owner is not kept.
   */
  CancelExitListener(HtmlTouchListener owner)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
