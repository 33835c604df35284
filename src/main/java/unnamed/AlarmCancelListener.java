/*
 * Holds the AlarmAlert so a dialog button can finish it; which button was pressed, and on which
 * dialog, is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.AlarmAlert;

/** "No" on the alert: closes it. */
public final class AlarmCancelListener
  implements DialogInterface.OnClickListener
{
  private AlarmAlert activity;

  public AlarmCancelListener(AlarmAlert activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
