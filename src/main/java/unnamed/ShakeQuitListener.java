/*
 * Ignores which dialog and button it gets, and finishes the activity that CShakeView.getActivity
 * returns for its shake view; the dialog itself is not dismissed here.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.CShakeView;

/**
 * Quit of the "shaking is not available" dialog: leaves the shake screen.
 */
final class ShakeQuitListener
  implements DialogInterface.OnClickListener
{
  private CShakeView view;

  ShakeQuitListener(CShakeView view)
  {
    this.view = view;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    CShakeView.getActivity(this.view).finish();
  }
}
