/*
 * Lets a floating view be dragged up and down and brings back the toolbar when the view is tapped.
 * Down records the raw y and arms dragging, move shifts the view and the back button by the
 * finger's travel, and up without a drag hides back and menu and shows the toolbar unless the
 * item's mode is 1. ContentShowView's webviewtool_y, canscroll and change carry the gesture's
 * state from one event to the next.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class ContentShowTouchListener
  implements View.OnTouchListener
{
  private ActionItem state;
  private ContentShowView contentView;

  public ContentShowTouchListener(ContentShowView view, ActionItem item)
  {
    this.contentView = view;
    this.state = item;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
    case 0:
      contentView.webviewtool_y = ((int)event.getRawY());
      contentView.canscroll = true;
      contentView.change = false;
      break;
    case 1:
      // releasing without having dragged shows the toolbar again
      if ((!contentView.change) && (state.mode != 1))
      {
        // 8 is GONE and 0 is VISIBLE.
        contentView.goback.setVisibility(8);
        contentView.menu.setVisibility(8);
        contentView.toolbar.setVisibility(0);
      }
      contentView.canscroll = false;
      break;
    case 2:
    {
      int moveY = (int)event.getRawY() - contentView.webviewtool_y;
      int backLeft = contentView.goback.getLeft();
      int left = leftOf(view);
      int top = view.getTop() + moveY;
      int backRight = contentView.goback.getRight();
      int right = view.getRight();
      int bottom = moveY + view.getBottom();
      // move the view and the back button together, kept inside the screen
      if (contentView.canscroll && ((Math.abs(top - view.getTop()) > 5) || (Math.abs(bottom - view.getBottom()) > 5)))
      {
        // Both differences equal moveY, so the view moves only after more than 5 pixels of travel.
        // Example: top 100, height 80 and moveY -120 give top -20, which is clamped to top 0 and
        // bottom 80.
        if (top < 0)
        {
          bottom = view.getHeight() + 0;
          top = 0;
        }
        if (bottom > contentView.screenHeight)
        {
          bottom = contentView.screenHeight;
          top = bottom - view.getHeight();
        }
        view.layout(left, top, right, bottom);
        contentView.goback.layout(backLeft, top, backRight, bottom);
        // The reference y moves with the view, so the next move is measured from here.
        contentView.webviewtool_y = ((int)event.getRawY());
        contentView.change = true;
      }
      break;
    }
    default:
      break;
    }
    // Returning false leaves the event to the view's own handling as well.
    return false;
  }

  private static int leftOf(View view)
  {
    return view.getLeft();
  }
}
