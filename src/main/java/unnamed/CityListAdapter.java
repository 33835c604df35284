package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopSelectCityView;

import java.util.ArrayList;

/**
 * City list for one selection level. The first rows are the cities already chosen on earlier
 * levels, prepended by CityFetchTask.
 */
public final class CityListAdapter extends BaseAdapter
{
  final WeShopSelectCityView view;
  public ArrayList items = new ArrayList();
  private LayoutInflater inflater;

  public CityListAdapter(WeShopSelectCityView paramWeShopSelectCityView, Context paramContext, ArrayList paramArrayList)
  {
    this.view = paramWeShopSelectCityView;
    this.items = paramArrayList;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CityItem localCityItem = (CityItem)this.items.get(paramInt);
    CityViewHolder cityViewHolder;
    if (localCityItem != null)
    {
      // Build a new holder when the recycled view carries no CityViewHolder tag.
      if (paramView == null || paramView.getTag() == null || !(paramView.getTag() instanceof CityViewHolder))
      {
        cityViewHolder = new CityViewHolder(this, (byte)0);
        paramView = this.inflater.inflate(R.layout.weshop_city_row, null);
        cityViewHolder.nameText = paramView.findViewById(R.id.city_row_name);
        paramView.setTag(cityViewHolder);
        
      }
      else
      {   
        cityViewHolder = (CityViewHolder)paramView.getTag();
      }
      if (!localCityItem.name.equals(""))
      {
        cityViewHolder.nameText.setText(localCityItem.name);
      }
      else
      {
        cityViewHolder.nameText.setText("");
      }

      // Set on each bind so the touch and click handlers use this row's position.
      paramView.setOnTouchListener(new CityItemTouchListener(this, paramInt));
      // Backgrounds mark the earlier choices: row 0 at level 1, rows 0 and 1 at level 2.
      // CityItemTouchListener restores colors by the same rules after a press, so keep the two in
      // step.
      switch (WeShopSelectCityView.getLevel(this.view))
      {
      
      case 1:
        if (paramInt == 0)
        {
          paramView.setBackgroundResource(R.color.city_row_chosen);
        }
        else
        {
          paramView.setBackgroundResource(R.color.row_normal);
        }

        break;
        
      case 2:
        if (paramInt == 0)
        {
          paramView.setBackgroundResource(R.color.city_row_chosen);
        }
        else if (paramInt == 1)
        {
          // The "#ff" alpha becomes "#7f", about half opacity; for example "#ff3366cc" becomes
          // "#7f3366cc". Only a color written with a full "#ff" alpha changes.
          paramView.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(this.view).getString(R.color.city_row_chosen).replace("#ff", "#7f")));
        }
        else
        {
          paramView.setBackgroundResource(R.color.row_normal);
        }

        break;
     
      default:
        paramView.setBackgroundResource(R.color.row_normal);
      }

      paramView.setOnClickListener(new CityItemClickListener(this, paramInt));
    }
    return paramView;
  }
}
