/*
 * Adapts a list of ActionItems to centred TextViews for a grid. icons is a package-visible array
 * parallel to items and is filled from outside. getView reads it on each bind, so a newly filled
 * icon appears the next time its cell is bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrotra.client3128840.main;

import java.util.List;

/**
 * The start page's tab grid: each tab's title under its icon once AdapterLoadTask has it.
 */
public final class PageGridAdapter extends BaseAdapter
{
  private Context context;
  private List items;
  Bitmap[] icons;

  public PageGridAdapter(Context context, main activity, List items)
  {
    this.context = context;
    this.items = items;
    // Sized once from the list, so items must keep this size; getView indexes icons by the same
    // position.
    this.icons = new Bitmap[items.size()];
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TextView view = convertView == null ? new TextView(this.context) : (TextView)convertView;
    view.setGravity(Gravity.CENTER);
    view.setText(((ActionItem)this.items.get(position)).title);
    // A null icon clears the top drawable, which also drops any icon left on a recycled view.
    view.setCompoundDrawablesWithIntrinsicBounds(null, this.icons[position] == null ? null : new BitmapDrawable(this.context.getResources(), this.icons[position]), null, null);
    return view;
  }
}
