/*
 * Handles Cancel on the download dialog; its click runs no code, so no download starts.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The web page's download dialog's Cancel: nothing is downloaded.
 */
final class DownloadCancelClickListener
  implements DialogInterface.OnClickListener
{
  DownloadCancelClickListener(DownloadConfirmListener owner)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
