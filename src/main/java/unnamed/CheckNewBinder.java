/*
 * A Binder that keeps a reference to a CheckNewService and adds no methods of its own.
 */
package unnamed;

import android.os.Binder;

import cn.ralrotra.client3128840.CheckNewService;

public final class CheckNewBinder
  extends Binder
{
  private CheckNewService service;

  public CheckNewBinder(CheckNewService service)
  {
    this.service = service;
  }
}
