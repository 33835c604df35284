/*
 * Runnable that shows a non-cancelable dialog on the startup loader's activity, so back cannot
 * close it. Its Login and Register buttons are handled by LoginDialogClickListener and
 * RegDialogClickListener, each given this handler.
 */
package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;

/**
 * No saved login and no automatic registration: offers login or registration.
 */
final class NoRegHandler
  implements Runnable
{
  final StartupLoader loader;

  NoRegHandler(StartupLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(this.loader.activity).setTitle(R.string.notice).setMessage(R.string.need_register_login).setCancelable(false).setPositiveButton(R.string.login, new LoginDialogClickListener(this)).setNegativeButton(R.string.register, new RegDialogClickListener(this)).show();
  }
}
