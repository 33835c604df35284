package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.view.WeShopShopHomeView;

import java.util.ArrayList;

/**
 * Adapter for the shop home list. Each row shows up to two goods side by side, taken from one
 * ShopHomeEntry.
 */
public final class ShopHomeAdapter extends BaseAdapter
{
  private WeShopShopHomeView view;
  private ArrayList items = new ArrayList();
  BaseActivity activity;
  private LayoutInflater inflater;

  public ShopHomeAdapter(WeShopShopHomeView paramWeShopShopHomeView, BaseActivity paramBaseActivity, ArrayList paramArrayList)
  {
    this.view = paramWeShopShopHomeView;
    this.activity = paramBaseActivity;
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(this.activity);
  }

  /**
   * Replaces only the backing list. The caller must call notifyDataSetChanged before the list
   * redraws with the new items.
   */
  public final void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  /**
   * The position doubles as the id, so ids change whenever items are inserted or removed.
   */
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ShopHomeViewHolder shopHomeViewHolder;
    // Every element must be a ShopHomeEntry, or this cast throws ClassCastException.
    ShopGoods localShopGoods1 = ((ShopHomeEntry)this.items.get(paramInt)).first;
    ShopGoods localShopGoods2 = ((ShopHomeEntry)this.items.get(paramInt)).second;
    // Only a new row inflates and caches its child views. A recycled row reuses the holder stored
    // in its tag.
    if (paramView == null)
    {
      shopHomeViewHolder = new ShopHomeViewHolder(this.view);
      paramView = this.inflater.inflate(2130903191, null);
      shopHomeViewHolder.leftContainer = ((LinearLayout)paramView.findViewById(2131362176));
      shopHomeViewHolder.leftImage = ((ImageView)paramView.findViewById(2131362177));
      shopHomeViewHolder.leftTitle = ((TextView)paramView.findViewById(2131362178));
      shopHomeViewHolder.leftPrice = ((TextView)paramView.findViewById(2131362179));
      shopHomeViewHolder.leftCard = ((RelativeLayout)paramView.findViewById(2131362419));
      shopHomeViewHolder.rightCard = ((RelativeLayout)paramView.findViewById(2131362420));
      shopHomeViewHolder.rightContainer = ((LinearLayout)paramView.findViewById(2131362180));
      shopHomeViewHolder.rightImage = ((ImageView)paramView.findViewById(2131362181));
      shopHomeViewHolder.rightTitle = ((TextView)paramView.findViewById(2131362182));
      shopHomeViewHolder.rightPrice = ((TextView)paramView.findViewById(2131362183));
      paramView.setTag(shopHomeViewHolder);
    }
    else
    {
      shopHomeViewHolder = (ShopHomeViewHolder)paramView.getTag();
    }
    if (localShopGoods1 == null)
    {
      // A row without goods keeps its place, with both halves hidden.
      shopHomeViewHolder.leftContainer.setVisibility(4);
      shopHomeViewHolder.rightContainer.setVisibility(4);
    }
    else
    {
      // Set back to VISIBLE, because a recycled row may have had its left half hidden.
      shopHomeViewHolder.leftContainer.setVisibility(0);
      // Both the card and the image get a height of half the screen width minus 30 dp. Example:
      // with a 720 px screen where 30 dp is 60 px, the height is (720 - 60) / 2 = 330 px.
      RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)shopHomeViewHolder.leftImage.getLayoutParams();
      LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams)shopHomeViewHolder.leftCard.getLayoutParams();
      localLayoutParams1.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
      localLayoutParams2.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
      shopHomeViewHolder.leftCard.setLayoutParams(localLayoutParams2);
      shopHomeViewHolder.leftImage.setLayoutParams(localLayoutParams1);
      // The image is requested at half the screen width minus 15 dp, a little more than the card
      // height. images must hold at least one entry.
      this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, (String)localShopGoods1.images.get(0), (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2), shopHomeViewHolder.leftImage, null, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, null, 0);
      shopHomeViewHolder.leftTitle.setText(localShopGoods1.title);
      shopHomeViewHolder.leftPrice.setText(localShopGoods1.price.getText());
      // The listener is rebuilt on every bind, because a recycled row still holds the previous
      // row's goods.
      shopHomeViewHolder.leftContainer.setOnClickListener(new LeftGoodsClickListener(this, localShopGoods1));
      if (localShopGoods2 == null)
      {
        // INVISIBLE keeps the right slot's space in the layout, so a lone left item keeps its
        // position.
        shopHomeViewHolder.rightContainer.setVisibility(4);
      }
      else
      {
        // Set back to VISIBLE, because a recycled row may have had its right half hidden.
        shopHomeViewHolder.rightContainer.setVisibility(0);
        RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams)shopHomeViewHolder.rightImage.getLayoutParams();
        LinearLayout.LayoutParams localLayoutParams4 = (LinearLayout.LayoutParams)shopHomeViewHolder.rightCard.getLayoutParams();
        localLayoutParams3.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
        localLayoutParams4.height = ((WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 30.0F)) / 2);
        shopHomeViewHolder.rightCard.setLayoutParams(localLayoutParams4);
        shopHomeViewHolder.rightImage.setLayoutParams(localLayoutParams3);
        this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, (String)localShopGoods2.images.get(0), (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2), shopHomeViewHolder.rightImage, null, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, (WeShopShopHomeView.getScreenWidth(this.view) - DensityUtil.dipToPx(this.activity, 15.0F)) / 2, null, 0);
        shopHomeViewHolder.rightTitle.setText(localShopGoods2.title);
        shopHomeViewHolder.rightPrice.setText(localShopGoods2.price.getText());
        shopHomeViewHolder.rightContainer.setOnClickListener(new RightGoodsClickListener(this, localShopGoods2));
      }
    }
    return paramView;
  }
}
