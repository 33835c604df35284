package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights a person detail row while it is pressed.
 */
final class PersonItemTouchListener
  implements View.OnTouchListener
{
  PersonItemTouchListener(PersonDetailAdapter adapter)
  {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 0)
      view.setBackgroundColor(view.getResources().getColor(2131230815));
    else if ((event.getAction() == 1) || (event.getAction() == 4) || (event.getAction() == 3))
      view.setBackgroundColor(view.getResources().getColor(2131230813));
    return false;
  }
}
