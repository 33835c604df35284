/*
 * Handles a tap on a city row by comparing its position with the view's level. Rows at or past the
 * level are choices: below level 2 a CityFetchTask loads the next level on a new thread, and
 * otherwise the city is appended to the path, returned with result 10000, and the screen finishes.
 * Earlier rows are ancestors and close the screen, with row 0 at level 2 setting result 10001
 * first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralrotra.client3128840.view.WeShopSelectCityView;

final class CityItemClickListener
  implements View.OnClickListener
{
  final CityListAdapter adapter;
  final int position;

  CityItemClickListener(CityListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    WeShopSelectCityView.getProgressDialog(adapter.view).show();
    // At level 2, rows 0 and 1 are ancestors and row 2 onward are choices.
    if (position >= WeShopSelectCityView.getLevel(adapter.view))
    {
      if (WeShopSelectCityView.getLevel(adapter.view) < 2)
      {
        new Thread(new CityFetchTask(this)).start();
        // Returning skips the final dismiss; CityFetchTask dismisses the dialog when it ends.
        return;
      }
      else
      {
        WeShopSelectCityView.getSelectedCities(adapter.view).add(adapter.items.get(position));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("preCity", WeShopSelectCityView.getSelectedCities(adapter.view));
        intent.putExtras(bundle);
        WeShopSelectCityView.getActivity(adapter.view).setResult(10000, intent);
        WeShopSelectCityView.getActivity(adapter.view).finish();
      }
    }
  
    else if (position == 1)
    {
    
      WeShopSelectCityView.getActivity(adapter.view).finish();
    }
    else {
    	if (position == 0 ){
    		
    		if (WeShopSelectCityView.getLevel(adapter.view) == 2){
    		// Result 10001 makes the previous level's CitySelectResultListener finish as well.
    		WeShopSelectCityView.getActivity(adapter.view).setResult(10001);
    		}
	    	WeShopSelectCityView.getActivity(adapter.view).finish();
	    }
 
    }
    WeShopSelectCityView.getProgressDialog(adapter.view).dismiss();
  }
}
