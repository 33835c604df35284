/*
 * Ties one module's data to the ModulePageLayout and context that show it. bindPictureCell wires a
 * cell by its index into that module's items.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import cn.ralrotra.client3128840.component.ModulePageLayout;

/**
 * A module together with the page layout that shows it and that layout's context; it makes the cells
 * of items that carry a picture open that picture.
 */
public final class ModulePageHolder
{
  Context context;
  ModulePageLayout layout;
  ModuleLayout layoutInfo;

  public ModulePageHolder(Context context, ModulePageLayout layout, ModuleLayout layoutInfo)
  {
    this.context = context;
    this.layout = layout;
    this.layoutInfo = layoutInfo;
  }

  /** The cell of the item at index highlights while pressed and opens the item's picture when tapped. */
  public void bindPictureCell(View cell, int index)
  {
    cell.setOnTouchListener(new ModuleCellTouchListener(this, index));
    // index must be a valid position in layoutInfo.items, or get throws IndexOutOfBoundsException.
    // The touch listener gets only the index; the click listener gets the item itself.
    cell.setOnClickListener(new ImageClickListener(this, this.layoutInfo.items.get(index)));
  }
}
