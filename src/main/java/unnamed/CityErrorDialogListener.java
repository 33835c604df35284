/*
 * A dialog button that only dismisses its dialog; the CityFetchTask argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Closes the region picker's error dialog.
 */
final class CityErrorDialogListener
  implements DialogInterface.OnClickListener
{
  CityErrorDialogListener(CityFetchTask task)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
