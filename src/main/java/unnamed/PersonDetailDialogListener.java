/*
 * Handles a choice in the person detail dialog. An index below the action count runs that action
 * through DialogUtil.handleAction; the index right after them starts the page view's load runnable
 * on a new thread unless reloadDisabled is set, and any higher index does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

public final class PersonDetailDialogListener
  implements DialogInterface.OnClickListener
{
  private Context context;
  private CharSequence[] items;
  private LoadResult detailData;
  private PersonDetailPageView pageView;

  public PersonDetailDialogListener(PersonDetailPageView pageView, LoadResult detailData, Context context, CharSequence[] items)
  {
    this.pageView = pageView;
    this.detailData = detailData;
    this.context = context;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Example: with 3 actions, which 0 to 2 run actions and which 3 loads.
    if (which < this.detailData.actions.size())
    {
      DialogUtil.handleAction(this.context, (ActionItem)this.detailData.actions.get(which), null);
      return;
    }
    // the entry right after the actions loads more data
    if ((which == this.detailData.actions.size()) && (!this.detailData.reloadDisabled))
    {
      new Thread(PersonDetailPageView.getLoadRunnable(this.pageView)).start();
      return;
    }
  }
}
