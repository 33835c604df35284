/*
 * A dialog button handler whose whole effect is to dismiss its dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The UnionPay plugin did not start and the user gives up: back to the pay list.
 */
final class CancelPayListener
  implements DialogInterface.OnClickListener
{
  /**
   * Stored, but onClick does not read it.
   */
  private PayTask task;

  CancelPayListener(PayTask task)
  {
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
