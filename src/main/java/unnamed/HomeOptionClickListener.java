/*
 * Tap handler for an options row that sets a result code and closes the adapter's activity.
 */
package unnamed;

import android.view.View;

/**
 * Options row 4: back to the start page. Result 7 tells the screen that opened the menu (request
 * 60234) to bring the start page to the front.
 */
final class HomeOptionClickListener
  implements View.OnClickListener
{
  private OptionListAdapter adapter;

  HomeOptionClickListener(OptionListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // The result must be set before finish, or the opening screen does not receive it.
    this.adapter.activity.setResult(7);
    this.adapter.activity.finish();
  }
}
