/*
 * An abstract adapter whose getView only delegates to getItemView; subclasses supply the row
 * building and BaseAdapter's count and item methods.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;

import java.util.List;

/**
 * A list adapter over a screen's rows; subclasses build each row in getItemView.
 */
public abstract class BaseListAdapter extends BaseAdapter
{
  /**
   * The arguments are not stored here; a subclass keeps what it needs.
   */
  public BaseListAdapter(BaseActivity activity, RenderConfig renderConfig, List items)
  {
  }

  public abstract View getItemView(int position, View convertView, ViewGroup parent);

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    return getItemView(position, convertView, parent);
  }
}
