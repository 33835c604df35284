/*
 * Builds the file browser's screen: a full-size list that starts on the primary external storage
 * directory.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.FileListActivity;

import java.io.File;

/**
 * The file browser's list, opened on the phone's storage.
 */
public final class FileListLayout
  extends RelativeLayout
{
  public FileListLayout(FileListActivity activity, Context context)
  {
    super(context);
    // The ListView is stored on the activity and added to this layout before the first listing is
    // shown.
    activity.listView = new ListView(context);
    // -1 by -1 is MATCH_PARENT in both directions.
    addView(activity.listView, new RelativeLayout.LayoutParams(-1, -1));
    String root = Environment.getExternalStorageDirectory().getPath();
    FileListActivity.showDirectory(activity, root, new File(root).listFiles());
  }
}
