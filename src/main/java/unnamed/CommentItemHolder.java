/*
 * Holds the views that make up one comment row, so they can be found once and set later. The
 * constructor ignores the list view it is given, and every field stays null until code in this
 * package assigns it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.view.WeShopCommentListView;

/**
 * 评论项视图容器
 *
 */
public final class CommentItemHolder {
    /**
     * 作成单元对象的构造方法
     *
     */
    CommentItemHolder(WeShopCommentListView view) {};

    /**
     * 头像
     */
    ImageView avatarView;

    /**
     * 用户名字
     */
    TextView nameView;

    /**
     * 评论时间
     */
    TextView timeView;

    /**
     * 评论内容
     */
    TextView contentView;

    /**
     * 评论照片
     */
    LayoutImageView imagesView;

    // 回复区域容器
    LinearLayout replyLayout;

    // 回复区域总标签数
    TextView replyCountView;

    // 评分等级
    TextView scoreView;

    // 评论等级图标
    ImageView levelIcon;

    ImageView thumbView;
}
