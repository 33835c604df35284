/*
 * Caches the child views of one comment row so a recycled row can be rebound without lookups; the
 * adapter argument is not kept.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.component.LayoutImageView;

final class CommentViewHolder {
	ImageView avatarView;
	TextView nameView;
	ImageView levelIcon;
	TextView timeView;
	TextView contentView;
	ImageView replyIcon;
	TextView deleteButton;
	LayoutImageView imageLayout;

	CommentViewHolder(BaseAdapter adapter) {
	}
}
