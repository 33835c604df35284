/*
 * Holds the views of the personal-center user header, such as the round avatar and the name,
 * level, points and status texts. The constructor takes the page but stores nothing, so every
 * field stays null until a caller sets it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class PersonalCenterUserViewHolder {
    RoundImageView avatar;
    View divider;
    LayoutImageView image;
    LinearLayout layout;
    TextView levelText;
    TextView nameText;
    TextView pointsText;
    TextView statusText;
    ImageView arrowIcon;
    PersonalCenterUserViewHolder(WeShopPersonalCenterView weShopPersonalCenterView) {
    }
}
