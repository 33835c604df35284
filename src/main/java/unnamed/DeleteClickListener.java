/*
 * Row click handler that passes itself to DeleteCommentRunnable, which reads the adapter, comment
 * and position from these package-visible final fields.
 */
package unnamed;

import android.view.View;

/**
 * Deletes a comment row's comment on a new thread.
 */
final class DeleteClickListener
  implements View.OnClickListener
{
  final CommentListAdapter adapter;
  final CommentItem comment;
  final int position;

  DeleteClickListener(CommentListAdapter adapter, CommentItem comment, int position)
  {
    this.adapter = adapter;
    this.comment = comment;
    this.position = position;
  }

  @Override
  public final void onClick(View v)
  {
    new Thread(new DeleteCommentRunnable(this)).start();
  }
}
