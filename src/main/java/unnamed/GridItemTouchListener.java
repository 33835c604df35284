package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.component.MyGridImageTextItem;

public final class GridItemTouchListener
  implements View.OnTouchListener
{
  public GridItemTouchListener(MyGridImageTextItem paramMyGridImageTextItem)
  {
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Down highlights, while up, outside and cancel restore. Move and other actions leave the
    // color as it is.
    if (paramMotionEvent.getAction() == 0)
      paramView.setBackgroundColor(paramView.getResources().getColor(2131230815));
    else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 4) || (paramMotionEvent.getAction() == 3))
      paramView.setBackgroundColor(paramView.getResources().getColor(2131230813));
    // Not consuming the event lets clicks still reach the item.
    return false;
  }
}
