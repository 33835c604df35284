/*
 * Shows an account dialog for an options row, using the user name saved in the "login"
 * preferences. Its positive button leads on to ManageAccountClickListener, which is given this
 * holder.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Options row 5: tells who is logged in and offers the account management.
 */
final class LogoutHolder
  implements View.OnClickListener
{
  final OptionListAdapter adapter;

  LogoutHolder(OptionListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // Read on every click, so the dialog reflects the current saved name; an absent name reads as
    // "" and is shown as not logged in. Mode 0 is Context.MODE_PRIVATE.
    String username = this.adapter.activity.getSharedPreferences("login", 0).getString("username", "");
    new AlertDialog.Builder(this.adapter.activity).setTitle(R.string.manage_account).setMessage(username.equals("") ? this.adapter.activity.getString(R.string.not_logged_in) : this.adapter.activity.getString(R.string.logged_in_as, username)).setPositiveButton(R.string.manage_account, new ManageAccountClickListener(this)).setNegativeButton(R.string.cancel, null).show();
  }
}
