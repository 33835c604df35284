/*
 * Dismisses the dialog and does nothing else; the LogoutClickListener passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Neither login nor registration: closes the prompt.
 */
final class RegisterCancelListener
  implements DialogInterface.OnClickListener
{
  RegisterCancelListener(LogoutClickListener listener)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
