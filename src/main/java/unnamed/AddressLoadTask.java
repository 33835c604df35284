/*
 * Does its network loading before anything opens, then starts BaseActivity with the loaded data
 * and the item under "ActionItem".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;

/**
 * Loads what an address screen opened by the dispatcher shows, then opens it: the address list
 * (210), the address named by "AddressID=" in the parameters (213 form, 200004 detail), or the
 * provinces (200005).
 */
final class AddressLoadTask
  implements Runnable
{
  private Context context;
  private ActionItem item;

  AddressLoadTask(Context context, ActionItem item)
  {
    this.context = context;
    this.item = item;
  }

  public final void run()
  {
    try
    {
      Intent intent = new Intent(this.context, BaseActivity.class);
      intent.putExtra("ActionItem", this.item);
      if (this.item.actionId == 200005)
      {
        // Parent id 1 gives the top-level regions, and level 0 is passed with them.
        intent.putExtra("cityListInfo", ApiClient.loadCityList(this.context, 1));
        intent.putExtra("level", 0);
      }
      else
      {
        ReceiverAddress list = ApiClient.getReceiverAddress(this.context);
        if (this.item.actionId == 210)
        {
          intent.putExtra("ReceiverInfo", list);
        }
        else
        {
          // Keeps the digits after AddressID=; e.g. "A=1&AddressID=42&B=2" gives "42". Without a
          // match the whole parameter string is left, and it matches no id unless it is just
          // digits.
          String id = this.item.actionParam.replaceAll(".*AddressID=(\\d+).*", "$1");
          ReceiverInfo found = null;
          // If several addresses share the id, the last one wins.
          for (Object info : list.items)
            if (String.valueOf(((ReceiverInfo)info).id).equals(id))
              found = (ReceiverInfo)info;
          if (found == null)
          {
            // When the id is not found nothing starts; the error shows only over an Activity.
            if (this.context instanceof Activity)
              DialogUtil.showErrorDialog((Activity)this.context, this.context.getString(R.string.address_not_found), null);
            return;
          }
          intent.putExtra("ReceiverInfo", found);
          intent.putExtra("IsModify", true);
        }
      }
      // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
      if (!(this.context instanceof Activity))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
    }
    catch (Exception e)
    {
      // Network and parse failures are only printed; the user sees nothing.
      e.printStackTrace();
    }
  }
}
