/*
 * Switches a grid cell's background between the pressed and normal row colours as the cell gains
 * or loses focus, so focus shows the same highlight that GridItemTouchListener shows for a touch.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyGridImageTextItem;

public final class GridItemFocusListener
  implements View.OnFocusChangeListener
{
  public GridItemFocusListener(MyGridImageTextItem item)
  {
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      view.setBackgroundColor(view.getResources().getColor(R.color.row_pressed));
    else
      view.setBackgroundColor(view.getResources().getColor(R.color.row_normal));
  }
}
