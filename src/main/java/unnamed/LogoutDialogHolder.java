/*
 * Click handler for an options row that opens a confirmation dialog with a warning icon.
 * Confirming hands control to LogoutConfirmListener, which is given this holder.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Options row 7: asks before logging out at the server.
 */
final class LogoutDialogHolder
  implements View.OnClickListener
{
  final OptionListAdapter adapter;

  LogoutDialogHolder(OptionListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // Cancel passes a null listener, so that button only closes the dialog.
    new AlertDialog.Builder(this.adapter.activity).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(R.string.logout_warning).setPositiveButton(R.string.confirm, new LogoutConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
  }
}
