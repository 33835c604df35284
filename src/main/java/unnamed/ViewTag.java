/*
 * A per-cell holder that the module item adapter keeps in the cell's tag; the constructor ignores
 * its arguments, so the adapter sets the fields afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one ModuleItemAdapter cell, kept in the cell's tag.
 */
final class ViewTag
{
  ImageView image;
  TextView label;
  // The row divider; null in image tiles and when the module has no divider.
  View decoration;

  ViewTag(ModuleItemAdapter adapter, byte unused)
  {
  }
}
