/*
 * Touch listener for options rows; its constructor arguments are not kept, so every row behaves
 * the same.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Highlights an options row while it is pressed; the click itself is left to the row.
 */
final class OptionTouchListener
  implements View.OnTouchListener
{
  OptionTouchListener(OptionListAdapter adapter, int index)
  {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // DOWN sets the pressed color. UP and CANCEL both clear it with resource 0, so an interrupted
    // press does not leave the color behind.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      view.setBackgroundResource(R.color.option_pressed);
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
      view.setBackgroundResource(0);
    return false;
  }
}
