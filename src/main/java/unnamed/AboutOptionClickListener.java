/*
 * Opens a dialog with the about text when its options row is tapped, reading every string through
 * the adapter's activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Options row 1, About: the app's name and version.
 */
final class AboutOptionClickListener
  implements View.OnClickListener
{
  private OptionListAdapter adapter;

  AboutOptionClickListener(OptionListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // about_text is a format string; the app name and the version name fill its placeholders in
    // that order.
    String text = this.adapter.activity.getString(R.string.about_text, this.adapter.activity.getString(R.string.app_name), this.adapter.activity.getString(R.string.version_name));
    // The OK button has no listener, so pressing it only dismisses the dialog.
    new AlertDialog.Builder(this.adapter.activity).setTitle(R.string.option_about).setMessage(text).setPositiveButton(R.string.ok, null).show();
  }
}
