/*
 * Supplies the option menu's rows from a list of OptionItem, inflating option_cell and caching its
 * title and icon views in an OptionViewHolder tag. Each bound row gets an icon chosen by its
 * position, a click listener chosen by the item's action id, and a touch listener that is given
 * its position. The owning activity's offsetIcons flag shifts which icon resource each position
 * loads, and the activity's listView background is set again on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.OptionListActivity;
import cn.ralrotra.client3128840.R;

import java.util.ArrayList;

public final class OptionListAdapter extends BaseAdapter {
	final OptionListActivity activity;
	ArrayList items = new ArrayList();
	private LayoutInflater inflater;

	public OptionListAdapter(OptionListActivity activity, Context context, ArrayList arraylist) {
		this.activity = activity;
		this.items = arraylist;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	/**
	 * Returns the action id, not the position, so list item ids name the action.
	 */
	@Override
	public final long getItemId(int index) {
		return ((OptionItem) items.get(index)).actionId;
	}

	@Override
	public final View getView(int index, View v, ViewGroup vg) {
		OptionViewHolder holder;
		OptionItem item = (OptionItem) items.get(index);
		// A null entry skips binding and returns the recycled view as given.
		if (item == null) {
			return v;
		}
		else {
			if (v == null || v.getTag() == null) {
				holder = new OptionViewHolder(this);
				v = inflater.inflate(R.layout.option_cell, null);
				holder.title = v.findViewById(R.id.option_text);
				holder.icon = (ImageView) v.findViewById(R.id.icon);
				v.setTag(holder);
			}
			else {
				holder = (OptionViewHolder) v.getTag();
			}

			holder.title.setText(item.title);
			// With offsetIcons, position 0 loads icon_menu0 and positions 1 to 5 load the next
			// number up, so icon_menu1 is skipped; for example position 2 loads icon_menu3. No
			// icon is set for positions past 5.
			if (activity.offsetIcons) {
				switch (index) {
					case 0:
						holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index).toString()));
						break;
					case 1:
						holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index+1).toString()));
						break;
					case 2:
						holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index+1).toString()));
						break;
					case 3:
						holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index+1).toString()));
						break;
					case 4:
						holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index+1).toString()));
						break;
					case 5:
						holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index+1).toString()));
						break;
				}
			}
			else {
				// Without the offset, position n loads icon_menu followed by n.
				holder.icon.setImageResource(DensityUtil.getDrawableId(activity, new StringBuilder("icon_menu").append(index).toString()));
			}
			
			// Action ids 1 to 7 each map to one listener; any other id sets none here.
			switch (item.actionId) {
				case 1:
					v.setOnClickListener(new AboutOptionClickListener(this));
					break;
				case 2:
					v.setOnClickListener(new SettingsButtonListener(this));
					break;
				case 3:
					v.setOnClickListener(new UpdateCheckHolder(this));
					break;
				case 4:
					v.setOnClickListener(new HomeOptionClickListener(this));
					break;
				case 5:
					v.setOnClickListener(new LogoutHolder(this));
					break;
				case 6:
					v.setOnClickListener(new ShareOptionClickListener(this));
					break;
				case 7:
					v.setOnClickListener(new LogoutDialogHolder(this));
					break;
			}
			v.setOnTouchListener(new OptionTouchListener(this, index));
			activity.listView.setBackgroundResource(R.drawable.menuframe2);
		}
		return v;
	}

}
