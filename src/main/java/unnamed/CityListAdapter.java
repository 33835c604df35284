/*
 * Binds CityItem rows for the city picker list. A row layout is inflated only when the recycled
 * view lacks a CityViewHolder tag; otherwise its cached name TextView is reused. Each bind
 * attaches new touch and click listeners holding that row's position, and colors the row by the
 * view's level. At level 1 row 0 uses the chosen color; at level 2 row 0 is chosen and row 1 is
 * half-transparent chosen; all other rows are normal. The items list is kept by reference and read
 * by CityItemClickListener and CityFetchTask.
 */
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

public final class CityListAdapter extends BaseAdapter
{
  final WeShopSelectCityView view;
  /**
   * Replaced by the caller's list in the constructor.
   */
  public ArrayList items = new ArrayList();
  private LayoutInflater inflater;

  public CityListAdapter(WeShopSelectCityView view, Context context, ArrayList items)
  {
    this.view = view;
    this.items = items;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    CityItem city = (CityItem)this.items.get(position);
    CityViewHolder cityViewHolder;
    if (city != null)
    {
      // A missing tag, or one of another type, means the view did not come from this row layout,
      // so it is not reused.
      if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof CityViewHolder))
      {
        cityViewHolder = new CityViewHolder(this, (byte)0);
        convertView = this.inflater.inflate(R.layout.weshop_city_row, null);
        cityViewHolder.nameText = convertView.findViewById(R.id.city_row_name);
        convertView.setTag(cityViewHolder);
        
      }
      else
      {   
        cityViewHolder = (CityViewHolder)convertView.getTag();
      }
      if (!city.name.equals(""))
      {
        cityViewHolder.nameText.setText(city.name);
      }
      else
      {
        cityViewHolder.nameText.setText("");
      }

      // Listeners are recreated on every bind because a recycled view may now show a different
      // position.
      convertView.setOnTouchListener(new CityItemTouchListener(this, position));
      switch (WeShopSelectCityView.getLevel(this.view))
      {
      
      case 1:
        if (position == 0)
        {
          convertView.setBackgroundResource(R.color.city_row_chosen);
        }
        else
        {
          convertView.setBackgroundResource(R.color.row_normal);
        }

        break;
        
      case 2:
        if (position == 0)
        {
          convertView.setBackgroundResource(R.color.city_row_chosen);
        }
        else if (position == 1)
        {
          // Uses the same half-opacity derivation that CityItemTouchListener applies on touch
          // release.
          convertView.setBackgroundColor(Color.parseColor(WeShopSelectCityView.getActivity(this.view).getString(R.color.city_row_chosen).replace("#ff", "#7f")));
        }
        else
        {
          convertView.setBackgroundResource(R.color.row_normal);
        }

        break;
     
      default:
        convertView.setBackgroundResource(R.color.row_normal);
      }

      convertView.setOnClickListener(new CityItemClickListener(this, position));
    }
    return convertView;
  }
}
