/*
 * Opens the stored URL when OK is pressed, through an ACTION_VIEW intent started from the dialog's
 * own context.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * The download dialog's OK: hands the file's URL to the app that downloads or opens it.
 */
public final class DownloadOpenListener
  implements DialogInterface.OnClickListener
{
  /**
   * Kept from the constructor and parsed into a Uri anew on every click.
   */
  private String url;

  public DownloadOpenListener(DownloadListener listener, String url)
  {
    this.url = url;
  }

  /**
   * Casts the DialogInterface to Dialog to reach a context, so it only works for Dialog instances.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ((Dialog)dialog).getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
  }
}
