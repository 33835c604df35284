/*
 * Paints a grid cell in the pressed row colour when a finger goes down, and back in the normal
 * colour when the gesture ends, leaves the view or is cancelled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyGridImageTextItem;

public final class GridItemTouchListener
  implements View.OnTouchListener
{
  public GridItemTouchListener(MyGridImageTextItem item)
  {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      view.setBackgroundColor(view.getResources().getColor(R.color.row_pressed));
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_OUTSIDE) || (event.getAction() == MotionEvent.ACTION_CANCEL))
      view.setBackgroundColor(view.getResources().getColor(R.color.row_normal));
    // Returning false leaves the event unconsumed, so the view's own click handling still runs
    // after the colour change.
    return false;
  }
}
