/*
 * An AsyncTask with no background work: doInBackground returns null at once. onPostExecute, which
 * runs on the UI thread, then builds the BaseActivity intent. The intent carries the action and,
 * when given, the inner item, and is then started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.component.LayoutRelative;

/**
 * Opens a screen that loads its own data (my orders, order detail, logistics) in BaseActivity:
 * mode 0 starts it, mode 1 starts it for a result (request 60234).
 */
public final class RequestTask extends AsyncTask
{
  private Context context;
  private ActionItem actionItem;
  private int openMode;
  private InnerItem innerItem;

  public RequestTask(Context context, ActionItem actionItem, int openMode, InnerItem innerItem, LayoutRelative container, RelativeLayout.LayoutParams params)
  {
    this.context = context;
    this.actionItem = actionItem;
    this.openMode = openMode;
    this.innerItem = innerItem;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return null;
  }

  @Override
  protected void onPostExecute(Object result)
  {
    Intent intent = new Intent(this.context, BaseActivity.class);
    intent.putExtra("ActionItem", this.actionItem);
    if (this.innerItem != null)
      intent.putExtra("InnerItem", this.innerItem);
    // Unless the action asks for a new task, FLAG_ACTIVITY_NO_HISTORY keeps the opened screen off
    // the back stack once the user leaves it.
    if (!this.actionItem.openInNewTask)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    // Any other openMode builds the intent but starts nothing.
    if (this.openMode == 0)
      this.context.startActivity(intent);
    else if (this.openMode == 1)
      ((Activity)this.context).startActivityForResult(intent, 60234);
  }
}
