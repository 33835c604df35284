/*
 * Lists the receiver addresses of the address management screen. Count and items are read from
 * getAddressList(view).items on every call, so the adapter keeps no list of its own and always
 * reflects that list's current contents. Each row caches its five TextViews in a
 * ReceiverAddressViewHolder tag and shows the default badge only for the default address. It also
 * gets two click targets: the select area returns the address to the caller through
 * ReceiverSelectListener, and the edit button opens editing through ReceiverEditListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressMgtView;

public final class ReceiverAddressAdapter extends BaseAdapter
{
  final WeShopReceiverAddressMgtView view;
  BaseActivity activity;
  private LayoutInflater inflater;

  public ReceiverAddressAdapter(WeShopReceiverAddressMgtView view, BaseActivity activity)
  {
    this.view = view;
    this.activity = activity;
    this.inflater = LayoutInflater.from(this.activity);
  }

  public final int getCount()
  {
    return WeShopReceiverAddressMgtView.getAddressList(this.view).items.size();
  }

  public final Object getItem(int position)
  {
    return WeShopReceiverAddressMgtView.getAddressList(this.view).items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ReceiverAddressViewHolder receiverAddressViewHolder;
    // A recycled view already holds its holder in the tag, so the findViewById lookups happen once
    // per inflated row.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.weshop_address_row, null);
      receiverAddressViewHolder = new ReceiverAddressViewHolder(this.view);
      receiverAddressViewHolder.selectArea = convertView.findViewById(R.id.address_row_select);
      receiverAddressViewHolder.editButton = convertView.findViewById(R.id.address_row_edit);
      receiverAddressViewHolder.nameText = convertView.findViewById(R.id.address_row_name);
      receiverAddressViewHolder.detailText = convertView.findViewById(R.id.address_row_text);
      receiverAddressViewHolder.defaultBadge = convertView.findViewById(R.id.address_row_default);
      convertView.setTag(receiverAddressViewHolder);
    }
    else
    {
      receiverAddressViewHolder = (ReceiverAddressViewHolder)convertView.getTag();
    }

    ReceiverInfo address = (ReceiverInfo)WeShopReceiverAddressMgtView.getAddressList(this.view).items.get(position);
    // Visibility is set both ways because a recycled row may still show the badge from an earlier
    // address.
    if (address.isDefault)
      receiverAddressViewHolder.defaultBadge.setVisibility(0);
    else
      receiverAddressViewHolder.defaultBadge.setVisibility(8);
    receiverAddressViewHolder.nameText.setText(address.name);
    receiverAddressViewHolder.detailText.setText(address.address);
    // New listeners on every bind carry the current position, since a recycled row may have shown
    // another one.
    receiverAddressViewHolder.selectArea.setOnClickListener(new ReceiverSelectListener(this, position));
    receiverAddressViewHolder.editButton.setOnClickListener(new ReceiverEditListener(this, position));
    return convertView;
  }
}
