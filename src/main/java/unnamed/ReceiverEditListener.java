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

  /**
   * Opens action 200004 on this address. Request code 60234 routes the result back to the
   * activity's result handling.
   */
  public final void onClick(View paramView)
  {
    WeShopReceiverAddressMgtView.getProgressDialog(adapter.view).show();
    Intent localIntent = new Intent(adapter.activity, BaseActivity.class);
    // The address is passed whole under "ReceiverInfo" and must be Serializable.
    localIntent.putExtra("ReceiverInfo", (Serializable)WeShopReceiverAddressMgtView.getAddressList(adapter.view).items.get(this.position));
    ActionItem localActionItem = new ActionItem();
    localActionItem.actionId = 200004;
    localIntent.putExtra("ActionItem", localActionItem);
    adapter.activity.startActivityForResult(localIntent, 60234);
    WeShopReceiverAddressMgtView.getProgressDialog(adapter.view).dismiss();
  }
}
