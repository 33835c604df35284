/*
 * Comment button of the post detail page; the action is read from the page runnable's data when
 * clicked and passed on with no inner item.
 */
package unnamed;

import android.view.View;

/**
 * Runs the action the post offers for its button: the screen that comments on the post.
 */
final class DetailCommentButtonListener
  implements View.OnClickListener
{
  private DetailPageRunnable pageRunnable;

  DetailCommentButtonListener(DetailPageRunnable pageRunnable)
  {
    this.pageRunnable = pageRunnable;
  }

  @Override
  public final void onClick(View v)
  {
    DialogUtil.handleAction(this.pageRunnable.activity, this.pageRunnable.detailData.commentAction, null);
  }
}
