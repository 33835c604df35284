/*
 * Press feedback for views made by ModuleItemAdapter: touch down sets the pressed colour, and any
 * later action except a move (action 2) restores the resting look. Image-mode tiles go back to the
 * plain rest colour. Rows reapply the adapter's background style and, for styles 8 and 9, the even
 * or odd colour chosen by the position given at construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.ModulePageLayout;

final class ModuleItemTouchListener
  implements View.OnTouchListener
{
  private ModuleItemAdapter adapter;
  private int index;

  ModuleItemTouchListener(ModuleItemAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.index = index;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 0)
    {
      view.setBackgroundColor(view.getResources().getColor(R.color.module_cell_pressed));
    }
    else if (event.getAction() != 2)
    {
      // Tiles carry no row style, so only the rest colour needs restoring.
      if (this.adapter.imageMode)
      {
        view.setBackgroundColor(view.getResources().getColor(R.color.module_cell_rest));
      }
      else
      {
        // For non-zero styles the rest colour is painted first, and applyItemStyle then applies
        // the style over it.
        if (this.adapter.layoutInfo.backgroundStyle != 0)
          view.setBackgroundColor(view.getResources().getColor(R.color.module_cell_rest));
        ModulePageLayout.applyItemStyle(this.adapter.layout, view, this.adapter.layoutInfo.backgroundStyle);
        if (this.adapter.layoutInfo.backgroundStyle > 7)
          if (this.adapter.layoutInfo.backgroundStyle == 8)
          {
            if (this.index % 2 == 0)
              view.setBackgroundColor(ModulePageLayout.getColors(this.adapter.layout).stripeEvenColor);
            else
              view.setBackgroundColor(ModulePageLayout.getColors(this.adapter.layout).stripeOddColor);
          }
          else if (this.adapter.layoutInfo.backgroundStyle == 9)
          {
            if (this.index % 2 == 0)
              view.setBackgroundColor(ModulePageLayout.getColors(this.adapter.layout).bandEvenColor);
            else
              view.setBackgroundColor(ModulePageLayout.getColors(this.adapter.layout).bandOddColor);
          }
      }
    }
    return false;
  }
}
