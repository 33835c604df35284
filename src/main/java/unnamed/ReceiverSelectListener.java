/*
 * Returns the tapped address to the screen that opened this one. The address goes into the result
 * intent under "ReceiverInfo" with result code 10002, and the activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressMgtView;

import java.io.Serializable;

final class ReceiverSelectListener
  implements View.OnClickListener
{
  private int position;
  private ReceiverAddressAdapter adapter;

  ReceiverSelectListener(ReceiverAddressAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    WeShopReceiverAddressMgtView.getProgressDialog(adapter.view).show();
    Intent intent = new Intent();
    intent.putExtra("ReceiverInfo", (Serializable)WeShopReceiverAddressMgtView.getAddressList(adapter.view).items.get(this.position));
    // The result is set before finish so that it is delivered when the activity closes.
    adapter.activity.setResult(10002, intent);
    adapter.activity.finish();
    WeShopReceiverAddressMgtView.getProgressDialog(adapter.view).dismiss();
  }
}
