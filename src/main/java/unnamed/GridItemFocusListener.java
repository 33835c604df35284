package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.component.MyGridImageTextItem;

/**
 * Shows one color while the grid item has focus and another once it loses focus.
 */
public final class GridItemFocusListener
  implements View.OnFocusChangeListener
{
  public GridItemFocusListener(MyGridImageTextItem paramMyGridImageTextItem)
  {
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      paramView.setBackgroundColor(paramView.getResources().getColor(2131230815));
    else
      paramView.setBackgroundColor(paramView.getResources().getColor(2131230813));
  }
}
