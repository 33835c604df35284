/*
 * Groups the views of one list row: avatar, name, time, title, content, like and comment areas,
 * like icon, and a layout for pictures. The view argument is not kept.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

public final class DynamicHolderWithImage {
	RoundImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView titleView;
	TextView contentView;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	ImageView likeIcon;
	LayoutImageView imageLayout;

	DynamicHolderWithImage(WeShopFriendDynamicView view) {
	}
}
