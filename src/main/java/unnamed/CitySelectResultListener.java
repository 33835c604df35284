package unnamed;

import android.content.Intent;

import cn.ralrotra.client3128840.view.WeShopSelectCityView;

public final class CitySelectResultListener
  implements ActivityResultListener
{
  private WeShopSelectCityView view;

  public CitySelectResultListener(WeShopSelectCityView paramWeShopSelectCityView)
  {
    this.view = paramWeShopSelectCityView;
  }

  /**
   * Results come from the next city level. 10000 carries the final choice and is passed up
   * unchanged, so every level closes. 10001 closes this level as well.
   */
  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if ((paramInt1 == 60234) && (paramInt2 == 10000))
    {
      WeShopSelectCityView.getActivity(this.view).setResult(10000, paramIntent);
      WeShopSelectCityView.getActivity(this.view).finish();
    }
    else if ((paramInt1 == 60234) && (paramInt2 == 10001))
    {
      WeShopSelectCityView.getActivity(this.view).finish();
    }
  }
}
