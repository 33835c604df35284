/*
 * Runs on its own thread, as ApiClient.handleUrl starts it: fetches the group by id and hands its
 * first action to DialogUtil.handleAction, or shows an error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import cn.ralrotra.client3128840.R;

/**
 * Loads an action group and opens its first action, with the whole group as the screen's tabs.
 */
final class ActionGroupLoadTask
  implements Runnable
{
  private Context context;
  private String groupId;

  ActionGroupLoadTask(Context context, String groupId)
  {
    this.context = context;
    this.groupId = groupId;
  }

  public final void run()
  {
    try
    {
      ActionGroupResponse group = ApiClient.getActionGroup(this.context, this.groupId);
      // A failed status shows the server's message, but only when the context is an Activity,
      // since the dialog needs one.
      if (group.status.success)
        DialogUtil.handleAction(this.context, (ActionItem)group.pageList.items.get(0), new FeedItemInfo(true, group.pageList, null));
      else if (this.context instanceof Activity)
        DialogUtil.showErrorDialog((Activity)this.context, group.status.message, group.status);
    }
    catch (Exception e)
    {
      // Any exception ends here and shows the network error text, including the one get(0) throws
      // for a group with no actions.
      if (this.context instanceof Activity)
        DialogUtil.showErrorDialog((Activity)this.context, this.context.getString(R.string.network_error), null);
    }
  }
}
