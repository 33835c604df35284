/*
 * Gives a module page cell press feedback: on touch down it takes the pressed colour, and on any
 * later action other than a move it restores the cell's resting look from the holder's background
 * style. The index is the cell's position and picks the even or odd colour for styles 8 and 9.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.ModulePageLayout;

final class ModuleCellTouchListener
  implements View.OnTouchListener
{
  private ModulePageHolder holder;
  private int index;

  ModuleCellTouchListener(ModulePageHolder holder, int index)
  {
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so moves keep the pressed colour while up,
    // cancel and other actions restore the rest look.
    if (event.getAction() == 0)
    {
      view.setBackgroundColor(view.getResources().getColor(R.color.module_cell_pressed));
    }
    else if (event.getAction() != 2)
    {
      // Non-zero styles start from the rest colour, and applyItemStyle then draws the style on top
      // of it.
      if (this.holder.layoutInfo.backgroundStyle != 0)
        view.setBackgroundColor(view.getResources().getColor(R.color.module_cell_rest));
      ModulePageLayout.applyItemStyle(this.holder.layout, view, this.holder.layoutInfo.backgroundStyle);
      if (this.holder.layoutInfo.backgroundStyle > 7)
        if (this.holder.layoutInfo.backgroundStyle == 8)
        {
          if (this.index % 2 == 0)
            view.setBackgroundColor(ModulePageLayout.getColors(this.holder.layout).stripeEvenColor);
          else
            view.setBackgroundColor(ModulePageLayout.getColors(this.holder.layout).stripeOddColor);
        }
        else if (this.holder.layoutInfo.backgroundStyle == 9)
        {
          if (this.index % 2 == 0)
            view.setBackgroundColor(ModulePageLayout.getColors(this.holder.layout).bandEvenColor);
          else
            view.setBackgroundColor(ModulePageLayout.getColors(this.holder.layout).bandOddColor);
        }
    }
    return false;
  }
}
