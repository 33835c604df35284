/*
 * Gives press feedback on a city row. It sets the pressed color on touch down, and on any later
 * action other than move it restores the resting color with the same level and position rules that
 * CityListAdapter uses. It returns false, so the touch is not consumed and the row's click
 * listener still fires.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopSelectCityView;

final class CityItemTouchListener
  implements View.OnTouchListener
{
  private int position;
  private CityListAdapter adapter;

  CityItemTouchListener(CityListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      v.setBackgroundColor(v.getResources().getColor(R.color.row_pressed));
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE)
    {
      // moving keeps the pressed color
    }
    else
    {
      switch (WeShopSelectCityView.getLevel(adapter.view))
      {
      
      case 1:
    	  if (position == 0) {
    		  v.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(adapter.view).getString(R.color.city_row_chosen)));
    		  break;
    		  
    	  }
    	  // -1 is 0xFFFFFFFF, opaque white.
    	  v.setBackgroundColor(-1);

        break;
        
      case 2:
        if (position == 0) {
        	v.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(adapter.view).getString(R.color.city_row_chosen)));
        	break;
        
        } else if (position == 1) {
        	// Swapping the "#ff" alpha prefix for "#7f" gives the chosen color at about half
        	// opacity; a string without that prefix is parsed unchanged.
        	v.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(adapter.view).getString(R.color.city_row_chosen).replace("#ff", "#7f")));
        	break;
        	
        }
        v.setBackgroundColor(-1);

        break;
       
      default:
    	  v.setBackgroundColor(-1);

      }

    }

    return false;
  }
}
