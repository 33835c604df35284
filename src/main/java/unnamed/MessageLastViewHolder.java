/*
 * Holds one latest-message row's views, stored as the row's tag by MessageLastAdapter so the row
 * can be reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopMessageLastListView;

public final class MessageLastViewHolder
{
  TextView timeText;
  ImageView avatar;
  TextView nameText;
  TextView messageText;
  TextView unreadBadge;

  MessageLastViewHolder(WeShopMessageLastListView view) {}
}
