/*
 * Acts as both a Runnable and the dialog's button listener. run shows an alert with the message;
 * it touches the UI, so it must be on the main thread. Download then opens the URL with
 * ACTION_VIEW.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.R;

/**
 * Shows the versions and what is new; Download opens the update's address.
 */
final class ShowUpdateDialog
  implements Runnable, DialogInterface.OnClickListener
{
  private OptionListActivity activity;
  private String message;
  private String url;

  ShowUpdateDialog(UpdateCheckRunnable runnable, String message, String url)
  {
    // Only the activity is taken from the runnable, reached through its holder's adapter.
    this.activity = runnable.holder.adapter.activity;
    this.message = message;
    this.url = url;
  }

  @Override
  public final void run()
  {
    // Cancel gets a null listener, so it only closes the dialog.
    new AlertDialog.Builder(this.activity).setTitle(R.string.update_title).setMessage(this.message).setPositiveButton(R.string.download, this).setNegativeButton(R.string.cancel, null).show();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // ACTION_VIEW lets the system pick an app that can open the address.
    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
  }
}
