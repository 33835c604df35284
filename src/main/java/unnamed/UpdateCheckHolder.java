/*
 * Each tap starts a new thread running UpdateCheckRunnable, which reaches the adapter back through
 * this holder.
 */
package unnamed;

import android.view.View;

/**
 * Options row 3: asks the server for the latest version on a worker thread.
 */
final class UpdateCheckHolder
  implements View.OnClickListener
{
  final OptionListAdapter adapter;

  UpdateCheckHolder(OptionListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    new Thread(new UpdateCheckRunnable(this)).start();
  }
}
