/*
 * Groups the views of one text list row: avatar, name, time, title, content, like and comment
 * areas, like icon, and a count label. The view argument is not kept.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

public final class DynamicHolderWithText {
	RoundImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView titleView;
	TextView contentView;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	ImageView likeIcon;
	TextView countView;

	DynamicHolderWithText(WeShopFriendDynamicView view) {
	}
}
