/*
 * Touch listener that colours a card while it is pressed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Press highlight of an ItemGridAdapter card; the touch goes on to the card's click.
 */
final class ItemTouchListener
  implements View.OnTouchListener
{
  ItemTouchListener(ItemGridAdapter adapter)
  {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // A down event sets the pressed colour. Up, cancel and any other event except a move restore
    // the normal colour, and moves keep the current one.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      view.setBackgroundColor(view.getResources().getColor(R.color.row_pressed));
    else if (event.getAction() != MotionEvent.ACTION_MOVE)
      view.setBackgroundColor(view.getResources().getColor(R.color.row_normal));
    // Returning false leaves the event unconsumed, so the card's click listener still fires.
    return false;
  }
}
