package unnamed;

import android.view.MotionEvent;
import android.view.View;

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
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      view.setBackgroundColor(view.getResources().getColor(2131230815));
    else if (event.getAction() != MotionEvent.ACTION_MOVE)
      view.setBackgroundColor(view.getResources().getColor(2131230813));
    return false;
  }
}
