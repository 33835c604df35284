/*
 * Forward button of the post detail page; it passes the post's forward action, read when clicked,
 * to handleAction with no inner item.
 */
package unnamed;

import android.view.View;

/**
 * Runs the action the post offers for its button: the screen that forwards the post.
 */
final class DetailForwardButtonListener
  implements View.OnClickListener
{
  private DetailPageRunnable pageRunnable;

  DetailForwardButtonListener(DetailPageRunnable pageRunnable)
  {
    this.pageRunnable = pageRunnable;
  }

  @Override
  public final void onClick(View v)
  {
    DialogUtil.handleAction(this.pageRunnable.activity, this.pageRunnable.detailData.forwardAction, null);
  }
}
