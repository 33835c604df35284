package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ralrotra.client3128840.LoginActivity;

/**
 * Opens login for a result with the same request code 1 and "isExtends" flag as the registration
 * dialog.
 */
final class LoginDialogClickListener
  implements DialogInterface.OnClickListener
{
  private NoRegHandler handler;

  LoginDialogClickListener(NoRegHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.handler.loader.activity, LoginActivity.class);
    localIntent.putExtra("isExtends", true);
    this.handler.loader.activity.startActivityForResult(localIntent, 1);
  }
}
