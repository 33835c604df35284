/*
 * Handles Cancel on a download question by closing the dialog, with no other effect.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.DownloadListener;

/**
 * Cancel of a download question: closes it.
 */
final class DownloadCancelListener
  implements DialogInterface.OnClickListener
{
  DownloadCancelListener(DownloadListener listener)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
