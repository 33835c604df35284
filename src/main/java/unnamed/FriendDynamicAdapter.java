/*
 * Builds the rows of the friend feed from FriendDynamicItem entries. Each row is built once in
 * code, with its parts kept in a holder stored as the row's tag, and a reused row only has its
 * data bound again. Two view types keep rows with and without pictures apart, so the ListView
 * never hands a row of one kind to an item of the other. A tap on a row runs the entry's action
 * through DialogUtil.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;

/**
 * Rows of the friend feed: an entry with pictures shows them, one without shows its comment count.
 * A tap opens the entry's action.
 */
public final class FriendDynamicAdapter
  extends BaseAdapter
{
  /**
   * Public and read by position; every element must be a FriendDynamicItem.
   */
  public ArrayList items;
  private WeShopFriendDynamicView view;
  private BaseActivity activity;

  public FriendDynamicAdapter(WeShopFriendDynamicView view, BaseActivity activity, ArrayList items)
  {
    this.view = view;
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final int getViewTypeCount()
  {
    // Must match the two values getItemViewType returns, 0 and 1.
    return 2;
  }

  @Override
  public final int getItemViewType(int position)
  {
    // 0 means the entry has pictures and 1 means it has none; for example, an entry with three
    // image URLs is type 0.
    return ((FriendDynamicItem)this.items.get(position)).images.isEmpty() ? 1 : 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    FriendDynamicItem item = (FriendDynamicItem)this.items.get(position);
    // convertView is only non-null for a row of the same type that this method built earlier.
    LinearLayout row = (LinearLayout)convertView;
    if (row == null)
    {
      row = new LinearLayout(this.activity);
      row.setOrientation(LinearLayout.VERTICAL);
      // The padding is in pixels, not dp.
      row.setPadding(16, 16, 16, 16);
      LinearLayout top = new LinearLayout(this.activity);
      RoundImageView avatar = new RoundImageView(this.activity);
      // 40 dp in pixels, used for both sides of the square avatar; bind uses the same size.
      int size = DensityUtil.dipToPx(this.activity, 40.0F);
      top.addView(avatar, new LinearLayout.LayoutParams(size, size));
      TextView name = new TextView(this.activity);
      // A width of 0 with weight 1 makes the name take whatever space the avatar and time leave.
      top.addView(name, new LinearLayout.LayoutParams(0, -2, 1.0F));
      TextView time = new TextView(this.activity);
      top.addView(time);
      row.addView(top);
      TextView title = new TextView(this.activity);
      row.addView(title);
      TextView content = new TextView(this.activity);
      row.addView(content);
      LinearLayout likeLayout = new LinearLayout(this.activity);
      ImageView likeIcon = new ImageView(this.activity);
      likeIcon.setImageResource(android.R.drawable.btn_star);
      likeLayout.addView(likeIcon);
      TextView likes = new TextView(this.activity);
      // likeLayout's children are the icon at index 0 and the count at index 1; bind reads index
      // 1.
      likeLayout.addView(likes);
      LinearLayout commentLayout = new LinearLayout(this.activity);
      TextView comments = new TextView(this.activity);
      // The comment count text is commentLayout's only child, at index 0, which bind reads.
      commentLayout.addView(comments);
      // The holder kind follows the row's type, so the instanceof test below matches how the row
      // was built.
      if (getItemViewType(position) == 0)
      {
        DynamicHolderWithImage holder = new DynamicHolderWithImage(this.view);
        // Only rows with pictures get the image area, placed after the content text.
        holder.imageLayout = new LayoutImageView(this.activity);
        row.addView(holder.imageLayout);
        holder.avatarView = avatar;
        holder.nameView = name;
        holder.timeView = time;
        holder.titleView = title;
        holder.contentView = content;
        holder.likeLayout = likeLayout;
        holder.likeIcon = likeIcon;
        holder.commentLayout = commentLayout;
        row.setTag(holder);
      }
      else
      {
        DynamicHolderWithText holder = new DynamicHolderWithText(this.view);
        holder.countView = comments;
        holder.avatarView = avatar;
        holder.nameView = name;
        holder.timeView = time;
        holder.titleView = title;
        holder.contentView = content;
        holder.likeLayout = likeLayout;
        holder.likeIcon = likeIcon;
        holder.commentLayout = commentLayout;
        row.setTag(holder);
      }
      // The like and comment counts share one horizontal line at the bottom of every row.
      LinearLayout counts = new LinearLayout(this.activity);
      counts.addView(likeLayout);
      counts.addView(commentLayout);
      row.addView(counts);
    }
    // The tag's type picks the branch, which matches the item because recycling respects the view
    // type.
    if (row.getTag() instanceof DynamicHolderWithImage)
    {
      DynamicHolderWithImage holder = (DynamicHolderWithImage)row.getTag();
      bind(item, holder.avatarView, holder.nameView, holder.timeView, holder.titleView, holder.contentView, holder.likeLayout, holder.commentLayout);
      // Pictures are set on every bind, so a reused row shows the new item's images.
      holder.imageLayout.setImageResource(this.activity, item.images);
    }
    else
    {
      DynamicHolderWithText holder = (DynamicHolderWithText)row.getTag();
      bind(item, holder.avatarView, holder.nameView, holder.timeView, holder.titleView, holder.contentView, holder.likeLayout, holder.commentLayout);
    }
    // A fresh listener captures the current item each time; an entry without an action does
    // nothing on tap.
    row.setOnClickListener(v -> {
      if (item.action != null)
        DialogUtil.handleAction(this.activity, item.action, null);
    });
    return row;
  }

  /**
   * Fills the parts both row kinds share, so the comment count is set on every row, with pictures
   * or without.
   */
  private void bind(FriendDynamicItem item, RoundImageView avatar, TextView name, TextView time, TextView title, TextView content, LinearLayout likeLayout, LinearLayout commentLayout)
  {
    int size = DensityUtil.dipToPx(this.activity, 40.0F);
    // Loads the avatar at the 40 dp pixel size; that size goes both to the URL and to the display
    // call.
    this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.user.avatarUrl, size), avatar, null, size, size, null, 0);
    name.setText(item.user.name);
    time.setText(item.time);
    title.setText(item.title);
    // The title line is hidden when the title is empty, which optString gives for a missing key.
    title.setVisibility(item.title.equals("") ? View.GONE : View.VISIBLE);
    content.setText(item.content);
    ((TextView)likeLayout.getChildAt(1)).setText(String.valueOf(item.likeCount));
    ((TextView)commentLayout.getChildAt(0)).setText(this.activity.getString(R.string.social_comment_count, item.commentCount));
  }
}
