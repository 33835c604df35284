/*
 * Swaps the row background on touch: the pressed colour on down, the normal colour on up, outside
 * or cancel. The adapter argument is not kept.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;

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
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      view.setBackgroundColor(view.getResources().getColor(R.color.row_pressed));
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_OUTSIDE) || (event.getAction() == MotionEvent.ACTION_CANCEL))
      view.setBackgroundColor(view.getResources().getColor(R.color.row_normal));
    // Returning false leaves the event unconsumed, so the row's click listener still fires.
    return false;
  }
}
