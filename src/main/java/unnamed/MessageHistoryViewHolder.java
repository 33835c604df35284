/*
 * Holds one chat row's views in the row's tag so MessageHistoryAdapter can skip findViewById when
 * reusing it; nameText shows the message text.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

public final class MessageHistoryViewHolder
{
  ImageView imageView;
  TextView nameText;
  TextView timeText;
  ImageView avatar;

  MessageHistoryViewHolder(WeShopMessageHistroyListView view) {}
}
