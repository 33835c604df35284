/*
 * Passes the end of a city selection back up the chain of level screens started with request code
 * 60234. Result 10000 forwards the chosen-path intent to this activity's caller and finishes,
 * result 10001 just finishes, and any other result leaves the screen open.
 */
package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopSelectCityView;

public final class CitySelectResultListener
  implements ActivityResultListener
{
  private WeShopSelectCityView view;

  public CitySelectResultListener(WeShopSelectCityView view)
  {
    this.view = view;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 60234) && (resultCode == 10000))
    {
      WeShopSelectCityView.getActivity(this.view).setResult(10000, data);
      WeShopSelectCityView.getActivity(this.view).finish();
    }
    else if ((requestCode == 60234) && (resultCode == 10001))
    {
      WeShopSelectCityView.getActivity(this.view).finish();
    }
  }
}
