/*
 * Shows the shop home as rows of two goods cards, each row built from a ShopHomeEntry whose first
 * goods goes on the left and second on the right. getView reuses a ShopHomeViewHolder from the
 * row's tag and gives each shown card and image a height of half the screen width less 30 dp. It
 * then loads each goods' first image through the activity's image loader and sets title, price and
 * a click listener for each side. A row with no left goods hides both halves, and a row with no
 * right goods hides only the right half. Hidden halves use INVISIBLE (4), which keeps their space
 * in the row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopShopHomeView;

import java.util.ArrayList;

public final class ShopHomeAdapter extends BaseAdapter
{
  private WeShopShopHomeView view;
  /**
   * Replaced by the constructor's list.
   */
  private ArrayList items = new ArrayList();
  BaseActivity activity;
  private LayoutInflater inflater;

  public ShopHomeAdapter(WeShopShopHomeView view, BaseActivity activity, ArrayList items)
  {
    this.view = view;
    this.activity = activity;
    this.items = items;
    this.inflater = LayoutInflater.from(this.activity);
  }

  /**
   * Only swaps the reference; it does not call notifyDataSetChanged, so the caller must do that
   * for the list to redraw.
   */
  public final void setItems(ArrayList items)
  {
    this.items = items;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ShopHomeViewHolder shopHomeViewHolder;
    // Either goods may be null; both are read before the holder is set up and checked below.
    ShopGoods leftGoods = ((ShopHomeEntry)this.items.get(position)).first;
    ShopGoods rightGoods = ((ShopHomeEntry)this.items.get(position)).second;
    if (convertView == null)
    {
      shopHomeViewHolder = new ShopHomeViewHolder(this.view);
      convertView = this.inflater.inflate(R.layout.shop_home_row, null);
      shopHomeViewHolder.leftContainer = convertView.findViewById(R.id.shop_home_left);
      shopHomeViewHolder.leftImage = convertView.findViewById(R.id.shop_home_left_image);
      shopHomeViewHolder.leftTitle = convertView.findViewById(R.id.shop_home_left_title);
      shopHomeViewHolder.leftPrice = convertView.findViewById(R.id.shop_home_left_price);
      shopHomeViewHolder.leftCard = convertView.findViewById(R.id.shop_home_left_card);
      shopHomeViewHolder.rightCard = convertView.findViewById(R.id.shop_home_right_card);
      shopHomeViewHolder.rightContainer = convertView.findViewById(R.id.shop_home_right);
      shopHomeViewHolder.rightImage = convertView.findViewById(R.id.shop_home_right_image);
      shopHomeViewHolder.rightTitle = convertView.findViewById(R.id.shop_home_right_title);
      shopHomeViewHolder.rightPrice = convertView.findViewById(R.id.shop_home_right_price);
      convertView.setTag(shopHomeViewHolder);
    }
    else
    {
      shopHomeViewHolder = (ShopHomeViewHolder)convertView.getTag();
    }
    if (leftGoods == null)
    {
      // A row without goods keeps its place, with both halves hidden.
      shopHomeViewHolder.leftContainer.setVisibility(4);
      shopHomeViewHolder.rightContainer.setVisibility(4);
    }
    else
    {
      // Set back to VISIBLE, because a recycled row may have had its left half hidden.
      shopHomeViewHolder.leftContainer.setVisibility(0);
      RelativeLayout.LayoutParams leftImageParams = (RelativeLayout.LayoutParams)shopHomeViewHolder.leftImage.getLayoutParams();
      LinearLayout.LayoutParams leftCardParams = (LinearLayout.LayoutParams)shopHomeViewHolder.leftCard.getLayoutParams();
      // If 30 dp converts to 90 px on a 1080 px wide screen, the height is (1080 - 90) / 2 = 495
      // px; integer division drops any half pixel.
      leftImageParams.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
      leftCardParams.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
      // Setting the params back is what applies the new height to the view.
      shopHomeViewHolder.leftCard.setLayoutParams(leftCardParams);
      shopHomeViewHolder.leftImage.setLayoutParams(leftImageParams);
      // The image is requested and displayed at (screen width - 15 dp) / 2 for both width and
      // height, slightly more than the card height. For example, if 15 dp is 45 px on a 1080 px
      // screen, that gives (1080 - 45) / 2 = 517 px. images must be non-empty, or get(0) throws.
      this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, (String)leftGoods.images.get(0), (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2), shopHomeViewHolder.leftImage, null, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, null, 0);
      shopHomeViewHolder.leftTitle.setText(leftGoods.title);
      shopHomeViewHolder.leftPrice.setText(leftGoods.price.getText());
      // A new listener per bind ties the click to the goods now shown, since the row may have been
      // recycled.
      shopHomeViewHolder.leftContainer.setOnClickListener(new LeftGoodsClickListener(this, leftGoods));
      if (rightGoods == null)
      {
        // Only the right half is hidden here; the left card stays shown.
        shopHomeViewHolder.rightContainer.setVisibility(4);
      }
      else
      {
        // Reset to VISIBLE because a recycled row may have hidden this half.
        shopHomeViewHolder.rightContainer.setVisibility(0);
        RelativeLayout.LayoutParams rightImageParams = (RelativeLayout.LayoutParams)shopHomeViewHolder.rightImage.getLayoutParams();
        LinearLayout.LayoutParams rightCardParams = (LinearLayout.LayoutParams)shopHomeViewHolder.rightCard.getLayoutParams();
        // Same size rule as the left card, so both halves match.
        rightImageParams.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
        rightCardParams.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
        shopHomeViewHolder.rightCard.setLayoutParams(rightCardParams);
        shopHomeViewHolder.rightImage.setLayoutParams(rightImageParams);
        this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, (String)rightGoods.images.get(0), (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2), shopHomeViewHolder.rightImage, null, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, null, 0);
        shopHomeViewHolder.rightTitle.setText(rightGoods.title);
        shopHomeViewHolder.rightPrice.setText(rightGoods.price.getText());
        shopHomeViewHolder.rightContainer.setOnClickListener(new RightGoodsClickListener(this, rightGoods));
      }
    }
    return convertView;
  }
}
