/*
 * Dialog button handler that opens RegActivity from the activity reached through the
 * NoRegHandler's loader, with the isExtends extra set, and waits for its result under request code
 * 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ralrotra.client3128840.RegActivity;

final class RegDialogClickListener
  implements DialogInterface.OnClickListener
{
  private NoRegHandler handler;

  RegDialogClickListener(NoRegHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    intent.setClass(this.handler.loader.activity, RegActivity.class);
    intent.putExtra("isExtends", true);
    this.handler.loader.activity.startActivityForResult(intent, 1);
  }
}
