/*
 * Carries a failed LoadResult from an AddressConfirmRunnable to an error dialog, shown over the
 * activity of the address detail view that the confirm came from.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopReceiverAddressDetailView;

final class AddressConfirmFailureRunnable
  implements Runnable
{
  private AddressConfirmRunnable parent;
  private LoadResult result;

  AddressConfirmFailureRunnable(AddressConfirmRunnable parent, LoadResult result)
  {
    this.parent = parent;
    this.result = result;
  }

  /**
   * Shows the message of the failed update.
   */
  public final void run()
  {
    DialogUtil.showErrorDialog(WeShopReceiverAddressDetailView.getActivity(this.parent.listener.view), this.result.message, this.result);
  }
}
