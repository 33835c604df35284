/*
 * Builds the personal centre list from one HomePageResult. Row 0 is the owner's header, and every
 * later row p shows goods 2p−2 on the left and 2p−1 on the right, so the row count and item lookup
 * both follow from the goods count. Two view types keep header and goods rows from being recycled
 * into each other. Each row's views are built once and kept in a holder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.component.LayoutImageView;
import cn.ralrotra.client3128840.component.RoundImageView;
import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;

/**
 * The personal centre's list: the owner first, then the shop's goods two a row; a goods item
 * opens its action.
 */
public final class PersonalCenterAdapter
  extends BaseAdapter
{
  Context context;
  WeShopPersonalCenterView view;
  private BaseActivity activity;
  private HomePageResult page;

  public PersonalCenterAdapter(WeShopPersonalCenterView view, BaseActivity activity, HomePageResult page)
  {
    this.view = view;
    this.context = activity;
    this.activity = activity;
    this.page = page;
  }

  public final void setPage(HomePageResult page)
  {
    this.page = page;
    // Refreshes the list so that getCount and getView read the new page; page must not be null,
    // since getCount dereferences it.
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    // One header plus half the goods rounded up: 5 goods give 1 + (5 + 1) / 2 = 4 rows, and no
    // goods give just the header.
    return 1 + (this.page.goods.size() + 1) / 2;
  }

  @Override
  public final Object getItem(int position)
  {
    // Row 0 yields the owner; any other row yields its left goods, so row 3 yields goods index 4.
    return position == 0 ? this.page.user : this.page.goods.get(2 * position - 2);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public final int getItemViewType(int position)
  {
    return position == 0 ? 0 : 1;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    int size = DensityUtil.dipToPx(this.activity, 60.0F);
    if (position == 0)
    {
      PersonalCenterUserViewHolder holder;
      if (convertView == null)
      {
        holder = new PersonalCenterUserViewHolder(this.view);
        holder.layout = new LinearLayout(this.activity);
        holder.layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this.activity);
        holder.avatar = new RoundImageView(this.activity);
        top.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(this.activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        holder.nameText = new TextView(this.activity);
        holder.levelText = new TextView(this.activity);
        holder.pointsText = new TextView(this.activity);
        texts.addView(holder.nameText);
        texts.addView(holder.levelText);
        texts.addView(holder.pointsText);
        top.addView(texts);
        holder.layout.addView(top);
        holder.image = new LayoutImageView(this.activity);
        holder.layout.addView(holder.image);
        convertView = holder.layout;
        convertView.setTag(holder);
      }
      holder = (PersonalCenterUserViewHolder)convertView.getTag();
      // Header fields are rebound on every call, because a recycled header may still show an older
      // page.
      this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, this.page.user.avatarUrl, size), holder.avatar, null, size, size, null, 0);
      holder.nameText.setText(this.page.user.name);
      holder.levelText.setText(this.page.level);
      holder.pointsText.setText(String.valueOf(this.page.points));
      holder.image.setImageResource(this.activity, this.page.pictures);
      return convertView;
    }
    PersonalCenterRowViewHolder holder;
    if (convertView == null)
    {
      holder = new PersonalCenterRowViewHolder(this.view);
      LinearLayout row = new LinearLayout(this.activity);
      holder.leftLayout = new LinearLayout(this.activity);
      holder.leftLayout.setOrientation(LinearLayout.VERTICAL);
      holder.leftIcon = new ImageView(this.activity);
      holder.leftLayout.addView(holder.leftIcon, new LinearLayout.LayoutParams(size * 2, size * 2));
      holder.leftTitle = new TextView(this.activity);
      holder.leftLayout.addView(holder.leftTitle);
      // Width 0 with weight 1 on each half splits the row evenly; -2 is WRAP_CONTENT for the
      // height.
      row.addView(holder.leftLayout, new LinearLayout.LayoutParams(0, -2, 1.0F));
      holder.rightLayout = new LinearLayout(this.activity);
      holder.rightLayout.setOrientation(LinearLayout.VERTICAL);
      holder.rightIcon = new ImageView(this.activity);
      holder.rightLayout.addView(holder.rightIcon, new LinearLayout.LayoutParams(size * 2, size * 2));
      holder.rightTitle = new TextView(this.activity);
      holder.rightLayout.addView(holder.rightTitle);
      row.addView(holder.rightLayout, new LinearLayout.LayoutParams(0, -2, 1.0F));
      convertView = row;
      convertView.setTag(holder);
    }
    holder = (PersonalCenterRowViewHolder)convertView.getTag();
    ShopGoods left = (ShopGoods)this.page.goods.get(2 * position - 2);
    bindGoods(left, holder.leftIcon, holder.leftTitle, size * 2);
    // A new listener on each bind, since a recycled row would otherwise keep the goods it showed
    // before.
    holder.leftLayout.setOnClickListener(new PersonalCenterItemClickListener(this, left));
    // An odd tail leaves the right half empty.
    if (2 * position - 1 < this.page.goods.size())
    {
      ShopGoods right = (ShopGoods)this.page.goods.get(2 * position - 1);
      // Set back to visible because a recycled row may have been hidden as an odd tail.
      holder.rightLayout.setVisibility(View.VISIBLE);
      bindGoods(right, holder.rightIcon, holder.rightTitle, size * 2);
      holder.rightLayout.setOnClickListener(new PersonalCenterItemTapListener(this, right));
    }
    else
    {
      // INVISIBLE rather than GONE keeps the right half's space, so the lone left item stays at
      // half width: with 5 goods, row 3 shows index 4 and hides the right.
      holder.rightLayout.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }

  private void bindGoods(ShopGoods goods, ImageView image, TextView title, int size)
  {
    title.setText(goods.title);
    // Only the first picture is used; goods with no pictures pass an empty string as the URL.
    String url = goods.images.isEmpty() ? "" : (String)goods.images.get(0);
    this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, url, size), image, null, size, size, null, 0);
  }
}
