/*
 * Handles a tap on a file browser row: it opens the tapped directory, or the parent directory for
 * the first row.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.FileListActivity;

import java.io.File;

/**
 * Opens a directory of the list, or with the first entry the one above; files stay as they are.
 */
final class FileClickListener
  implements View.OnClickListener
{
  private FileListAdapter adapter;
  private int position;

  FileClickListener(FileListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v)
  {
    // Row 0 holds the shown directory's own path, so its parent is the way up; for example
    // "/sdcard/Music" gives "/sdcard".
    File file = new File((String)this.adapter.paths.get(this.position));
    if (this.position == 0)
      file = file.getParentFile();
    // A null parent at the file system root, or a plain file, leaves the list unchanged.
    if ((file != null) && (file.isDirectory()))
      FileListActivity.showDirectory(this.adapter.activity, file.getPath(), file.listFiles());
  }
}
