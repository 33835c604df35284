/*
 * Feeds a raw list of ActionItem options to a list. Each row is built from option_row, and its two
 * views are cached in an OptionItemHolder kept in the row's tag. The view's selected index is read
 * on every getView call, so the highlight follows a changed index once the list is redrawn.
 * Tapping a row's name runs OptionClickListener with that row's item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGridImgTxtView;

import java.util.ArrayList;

/**
 * Adapter for the option list. The row whose position equals the view's selected index is
 * highlighted.
 */
public final class OptionBarAdapter extends BaseAdapter {
	final CListGridImgTxtView view;
	private LayoutInflater inflater;
	private ArrayList options;

	public OptionBarAdapter(CListGridImgTxtView view, ArrayList options) {
		this.view = view;
		this.options = options;
		// The inflater comes from the host activity of the view; "layout_inflater" is
		// Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) CListGridImgTxtView.getHostActivity(view).getSystemService("layout_inflater"));
	}

	public final int getCount() {
		return this.options.size();
	}

	public final Object getItem(int position) {
		return this.options.get(position);
	}

	public final long getItemId(int position) {
		// Ids are the positions, so they change when options are reordered.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		OptionItemHolder h = null;
		View view = convertView;
		ActionItem item = null;

		item = (ActionItem) this.options.get(position);
		// A null entry returns convertView unchanged, which may itself be null.
		if (item == null) {
			return view;
		}

		// Any tagged convertView is assumed to carry an OptionItemHolder, and the cast fails
		// otherwise.
		if ((view != null) && (view.getTag() != null)) {
			h = (OptionItemHolder) view.getTag();
		} else {
			h = new OptionItemHolder(this);
			// With a null root, the layout_ attributes on option_row's root element are not
			// applied.
			view = this.inflater.inflate(R.layout.option_row,
					null);

			h.nameView = view.findViewById(R.id.option_text);
			h.iconView = view.findViewById(R.id.option_icon);

			view.setTag(h);
		}

		// Both branches set the colour, so a recycled row does not keep the highlight.
		if (CListGridImgTxtView.getSelectedIndex(this.view) == position)
			h.nameView.setTextColor(this.view
					.getResources().getColor(R.color.orange));
		else {
			h.nameView.setTextColor(this.view
					.getResources().getColor(R.color.blue));
		}

		// Only types 10 and 11 have an icon. For other types a recycled row's icon is cleared.
		if (item.actionType == 10) {
			h.iconView.setImageResource(R.drawable.phone);
		} else if (item.actionType == 11) {
			h.iconView.setImageResource(R.drawable.comment_big);
		} else {
			h.iconView.setImageDrawable(null);
		}
		h.nameView.setText(item.title);

		// Only the name text is clickable, not the whole row.
		h.nameView.setOnClickListener(new OptionClickListener(this, item));
		return view;
	}
}
