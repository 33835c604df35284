package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Runs the action of the tapped row or tab.
 */
public final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  private Activity activity;

  public ItemClickListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Object item = parent.getItemAtPosition(position);
    if (item instanceof Map)
      item = ((Map)item).get("ActionItem");
    DialogUtil.handleAction(this.activity, (ActionItem)item, null);
  }
}
