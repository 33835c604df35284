/*
 * Holds the child views of one personal-center row, split into a left and a right half, plus count
 * and description texts. The constructor takes the page but stores nothing.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

public final class PersonalCenterRowViewHolder {
    LinearLayout rightLayout;
    TextView count;
    TextView description;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView rightTitle;
    TextView leftTitle;
    LinearLayout leftLayout;

    PersonalCenterRowViewHolder(WeShopPersonalCenterView weShopPersonalCenterView) {
    }
}
