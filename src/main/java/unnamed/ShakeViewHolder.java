/*
 * bind sets one click listener on the item view; ActionFirstClickListener reaches the shake view
 * through this holder's view field.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CShakeView;

/**
 * The shake screen's shown item: a tap on it runs the item's first action.
 */
public final class ShakeViewHolder
{
  CShakeView view;

  public ShakeViewHolder(CShakeView view)
  {
    this.view = view;
  }

  public final void bind(View itemView)
  {
    itemView.setOnClickListener(new ActionFirstClickListener(this));
  }
}
