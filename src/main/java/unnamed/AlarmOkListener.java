/*
 * Turns the push into a new ActionItem, runs it through DialogUtil.handleAction with the alert as
 * context, then finishes the alert.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.AlarmAlert;

/** "Check" on the alert: opens the pushed item (ZhuiType is its screen, ZhuiID its source) and closes the alert. */
public final class AlarmOkListener
  implements DialogInterface.OnClickListener
{
  private AlarmAlert activity;
  private PushInfo info;

  public AlarmOkListener(AlarmAlert activity, PushInfo info)
  {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Fields not set here keep their defaults, e.g. an empty actionParam and openInNewTask true.
    ActionItem item = new ActionItem();
    item.actionId = this.info.zhuiType;
    item.sourceId = String.valueOf(this.info.zhuiId);
    item.title = this.info.newContent;
    DialogUtil.handleAction(this.activity, item, null);
    this.activity.finish();
  }
}
