/*
 * Builds a plain-text ACTION_SEND intent and shows it through a chooser titled with option_share.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.R;

/**
 * Options row 6: tells a friend about the app through any app that sends text.
 */
final class ShareOptionClickListener
  implements View.OnClickListener
{
  private OptionListAdapter adapter;

  ShareOptionClickListener(OptionListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // share_text is a format string filled with the app name and the base URL from AppConfig.
    intent.putExtra(Intent.EXTRA_TEXT, this.adapter.activity.getString(R.string.share_text, this.adapter.activity.getString(R.string.app_name), AppConfig.getBaseUrl(this.adapter.activity, "")));
    // createChooser makes the system ask for the target app every time, instead of using a default
    // one.
    this.adapter.activity.startActivity(Intent.createChooser(intent, this.adapter.activity.getString(R.string.option_share)));
  }
}
