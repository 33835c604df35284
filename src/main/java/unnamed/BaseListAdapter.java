package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;

import java.util.List;

/**
 * An adapter over a list of a screen; subclasses build the rows.
 */
public abstract class BaseListAdapter extends BaseAdapter
{
  protected BaseActivity activity;
  protected RenderConfig renderConfig;
  protected List list;

  public BaseListAdapter(BaseActivity activity, RenderConfig renderConfig, List list)
  {
    this.activity = activity;
    this.renderConfig = renderConfig;
    this.list = list;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    return createItemView(position, convertView, parent);
  }

  protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
