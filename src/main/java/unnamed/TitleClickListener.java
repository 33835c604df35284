/*
 * Bound to the poster's name: a tap builds a new ActionItem with id 200009 and the item's user uid
 * as hpUid, and DialogUtil.handleAction opens it over the page's activity.
 */
package unnamed;

import android.view.View;

/**
 * Opens the home (200009) of the user behind the poster's name.
 */
final class TitleClickListener
  implements View.OnClickListener
{
  private DetailPageRunnable pageRunnable;
  private DetailItem item;

  TitleClickListener(DetailPageRunnable pageRunnable, DetailItem item)
  {
    this.pageRunnable = pageRunnable;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    ActionItem home = new ActionItem();
    home.actionId = 200009;
    home.extraParams = "&hpUid=" + this.item.user.uid;
    DialogUtil.handleAction(this.pageRunnable.activity, home, null);
  }
}
