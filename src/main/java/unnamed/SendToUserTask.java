/*
 * An AsyncTask whose background step does nothing. onPostExecute, which runs on the UI thread,
 * puts the action into a BaseActivity intent and starts it according to openMode. Unlike
 * RequestTask, it adds no inner item and no history flag, so the chat screen stays on the back
 * stack.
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
 * Opens the chat with a user (240, "&toUID=" in the parameters) in BaseActivity, which loads the
 * messages: mode 0 starts it, mode 1 starts it for a result (request 60234).
 */
public final class SendToUserTask extends AsyncTask
{
  private Context context;
  private ActionItem actionItem;
  private int openMode;

  public SendToUserTask(Context context, ActionItem actionItem, int openMode, InnerItem innerItem, LayoutRelative container, RelativeLayout.LayoutParams params)
  {
    this.context = context;
    this.actionItem = actionItem;
    this.openMode = openMode;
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
    // Other modes start nothing; mode 1 needs an Activity context.
    if (this.openMode == 0)
      this.context.startActivity(intent);
    else if (this.openMode == 1)
      ((Activity)this.context).startActivityForResult(intent, 60234);
  }
}
