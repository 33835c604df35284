/*
 * A quit prompt for the close button, shown only for clicks that do not end a touch. Confirming
 * goes through CloseExitDialogListener, and Cancel, with a null listener, just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * The close button clicked without a touch (keys, accessibility): asks whether to quit.
 */
final class CloseButtonClickListener
  implements View.OnClickListener
{
  final HtmlModeInitRunnable initRunnable;

  CloseButtonClickListener(HtmlModeInitRunnable initRunnable)
  {
    this.initRunnable = initRunnable;
  }

  @Override
  public final void onClick(View v)
  {
    // A click that ends a touch finds the button still pressed: HtmlTouchListener has answered that touch.
    if (v.isPressed())
      return;
    new AlertDialog.Builder(this.initRunnable.owner.activity).setIcon(R.drawable.alertdialog).setTitle(R.string.alert_dialog_title).setMessage(R.string.quit_confirm).setPositiveButton(R.string.confirm, new CloseExitDialogListener(this)).setNegativeButton(R.string.cancel, null).show();
  }
}
