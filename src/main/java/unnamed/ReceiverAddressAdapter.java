package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressMgtView;

/**
 * Lists the receiver addresses held by the view. Each row offers select and edit.
 */
public final class ReceiverAddressAdapter extends BaseAdapter
{
  final WeShopReceiverAddressMgtView view;
  BaseActivity activity;
  private LayoutInflater inflater;

  public ReceiverAddressAdapter(WeShopReceiverAddressMgtView paramWeShopReceiverAddressMgtView, BaseActivity paramBaseActivity)
  {
    this.view = paramWeShopReceiverAddressMgtView;
    this.activity = paramBaseActivity;
    this.inflater = LayoutInflater.from(this.activity);
  }

  public final int getCount()
  {
    // Reads the view's current list on every call, so that list must not change without
    // notifyDataSetChanged.
    return WeShopReceiverAddressMgtView.getAddressList(this.view).items.size();
  }

  public final Object getItem(int paramInt)
  {
    return WeShopReceiverAddressMgtView.getAddressList(this.view).items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ReceiverAddressViewHolder receiverAddressViewHolder;
    // A new row inflates and caches its views in a holder. A recycled row reuses the holder from
    // its tag.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.weshop_address_row, null);
      receiverAddressViewHolder = new ReceiverAddressViewHolder(this.view);
      receiverAddressViewHolder.selectArea = paramView.findViewById(R.id.address_row_select);
      receiverAddressViewHolder.editButton = paramView.findViewById(R.id.address_row_edit);
      receiverAddressViewHolder.nameText = paramView.findViewById(R.id.address_row_name);
      receiverAddressViewHolder.detailText = paramView.findViewById(R.id.address_row_text);
      receiverAddressViewHolder.defaultBadge = paramView.findViewById(R.id.address_row_default);
      paramView.setTag(receiverAddressViewHolder);
    }
    else
    {
      receiverAddressViewHolder = (ReceiverAddressViewHolder)paramView.getTag();
    }

    ReceiverInfo localReceiverInfo = (ReceiverInfo)WeShopReceiverAddressMgtView.getAddressList(this.view).items.get(paramInt);
    // Set in both branches, because a recycled row may still show the badge of a default address.
    if (localReceiverInfo.isDefault)
      receiverAddressViewHolder.defaultBadge.setVisibility(0);
    else
      receiverAddressViewHolder.defaultBadge.setVisibility(8);
    receiverAddressViewHolder.nameText.setText(localReceiverInfo.name);
    receiverAddressViewHolder.detailText.setText(localReceiverInfo.address);
    // Listeners are rebuilt on each bind with the current position. A recycled row's old listeners
    // point at another index.
    receiverAddressViewHolder.selectArea.setOnClickListener(new ReceiverSelectListener(this, paramInt));
    receiverAddressViewHolder.editButton.setOnClickListener(new ReceiverEditListener(this, paramInt));
    return paramView;
  }
}
