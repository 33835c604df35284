/*
 * Builds a fresh action on every tap instead of taking one from the server, so the writer's home
 * is opened from the entry's user id.
 */
package unnamed;

import android.view.View;

/**
 * Opens the home (200009) of a comment's or forward's writer.
 */
final class ItemNameClickListener
  implements View.OnClickListener
{
  private DetailCommentAdapter adapter;
  private DetailItem item;

  ItemNameClickListener(DetailCommentAdapter adapter, DetailItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    ActionItem home = new ActionItem();
    home.actionId = 200009;
    // The uid is appended as it is, e.g. uid 42 gives "&hpUid=42".
    home.extraParams = "&hpUid=" + this.item.user.uid;
    DialogUtil.handleAction(this.adapter.activity, home, null);
  }
}
