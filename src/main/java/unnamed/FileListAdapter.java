/*
 * Backs the file browser's ListView with a list of path strings, one text row each. Each row gets
 * a FileClickListener bound to its position, which reads the same paths list and the activity held
 * here to open a directory.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrotra.client3128840.FileListActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The entries of a directory, after its own path as the first entry, which goes up. Directories
 * end in "/".
 */
public final class FileListAdapter
  extends BaseAdapter
{
  final FileListActivity activity;
  /**
   * Shared by reference with FileClickListener; row 0 must be the shown directory's path.
   */
  final ArrayList paths;
  private LayoutInflater inflater;

  public FileListAdapter(FileListActivity activity, Context context, ArrayList paths)
  {
    this.activity = activity;
    this.paths = paths;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount()
  {
    return this.paths.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.paths.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused as a TextView, so every row must come from simple_list_item_1.
    TextView view = (TextView)(convertView == null ? this.inflater.inflate(android.R.layout.simple_list_item_1, parent, false) : convertView);
    File file = new File((String)this.paths.get(position));
    // For example, the directory "/sdcard/DCIM" shows as "DCIM/" and a file keeps its bare name;
    // row 0 always reads "..".
    view.setText(position == 0 ? ".." : file.getName() + (file.isDirectory() ? "/" : ""));
    // A new listener replaces the old one, so a recycled row always opens its current position.
    view.setOnClickListener(new FileClickListener(this, position));
    return view;
  }
}
