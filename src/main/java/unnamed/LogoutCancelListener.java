/*
 * Negative-button handler of the logout confirmation. The LogoutClickListener passed in is not
 * kept, and any button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the login: closes the logout confirmation.
 */
final class LogoutCancelListener
  implements DialogInterface.OnClickListener
{
  LogoutCancelListener(LogoutClickListener listener)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
