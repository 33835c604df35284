package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;

import java.util.List;

/**
 * A list's adapter whose rows come from getItemView.
 */
public abstract class BaseListAdapter
  extends BaseAdapter
{
  public BaseListAdapter(BaseActivity activity, RenderConfig config, List items)
  {
  }

  protected abstract View getItemView(int position, View convertView, ViewGroup parent);

  public View getView(int position, View convertView, ViewGroup parent)
  {
    return getItemView(position, convertView, parent);
  }
}
