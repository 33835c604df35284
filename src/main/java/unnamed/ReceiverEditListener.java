/*
 * Opens the edit screen for one address. A BaseActivity intent carries the address under
 * "ReceiverInfo" and an ActionItem with id 200004, and is started from the adapter's activity with
 * request code 60234. The progress dialog is shown and dismissed within this one click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressMgtView;

import java.io.Serializable;

final class ReceiverEditListener
  implements View.OnClickListener
{
  private int position;
  private ReceiverAddressAdapter adapter;

  ReceiverEditListener(ReceiverAddressAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    WeShopReceiverAddressMgtView.getProgressDialog(adapter.view).show();
    Intent intent = new Intent(adapter.activity, BaseActivity.class);
    // The list item must implement Serializable, or this cast throws ClassCastException.
    intent.putExtra("ReceiverInfo", (Serializable)WeShopReceiverAddressMgtView.getAddressList(adapter.view).items.get(this.position));
    ActionItem action = new ActionItem();
    action.actionId = 200004;
    intent.putExtra("ActionItem", action);
    adapter.activity.startActivityForResult(intent, 60234);
    WeShopReceiverAddressMgtView.getProgressDialog(adapter.view).dismiss();
  }
}
