/*
 * Handles the size list. The tapped index picks a style, which is saved under txtSize; the dialog
 * then closes, and LoadDataTask runs at once on the calling thread to lay the article out again.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A text size picked in the reader: saved for every article, and the article laid out again.
 */
final class TextSizeChoiceListener
  implements DialogInterface.OnClickListener
{
  /**
   * Indexed by which: 0 is small, 1 is medium, 2 is large.
   */
  private static final int[] STYLES = { android.R.style.TextAppearance_Small, android.R.style.TextAppearance_Medium, android.R.style.TextAppearance_Large };
  private TextSizeMenuListener listener;

  TextSizeChoiceListener(TextSizeMenuListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // commit writes synchronously, so the new size is stored before the reload reads it.
    this.listener.view.prefs.edit().putInt("txtSize", STYLES[which]).commit();
    this.listener.view.dialog.dismiss();
    new LoadDataTask(this.listener.view).run();
  }
}
