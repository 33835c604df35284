/*
 * Binds a list of CartOption coupons to rows, choosing one of four row shapes from the option's
 * type and id. Types 1 and 3 use a full row when id is 0 and a detailed row with use and detail
 * buttons otherwise. Type 2 uses a compact row when id is 0 and otherwise the detailed row with
 * badge and summary hidden. Each shape has its own holder class stored as the view's tag, and a
 * recycled view is reused only when its tag is that shape's holder, so different shapes can share
 * the list's recycled views. An option of any other type gets no binding, and the passed-in view
 * is returned as it came.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.MyCouponActivity;
import cn.ralrotra.client3128840.R;

import java.util.ArrayList;

public final class CouponListAdapter extends BaseAdapter {
	/**
	 * Used for the badge and balance string formats and handed to each holder and click listener.
	 */
	final MyCouponActivity activity;
	private Context context;
	/**
	 * Raw list whose elements must all be CartOption; getView casts each item, so any other
	 * element type throws ClassCastException.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	public CouponListAdapter(MyCouponActivity activity, Context context, ArrayList items) {
		this.activity = activity;
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids are plain positions, so they follow an item's place in the list rather than the item
	 * itself.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View v, ViewGroup vg) {
		CouponViewHolder cHolder;
		CouponDetailViewHolder cdHolder;
		CouponCompactViewHolder cmHolder;
		CartOption option = (CartOption) this.items.get(index);
		switch (option.type) {
			case 1:
			case 3:
				if (option.id == 0) {
					// Reuse only a view tagged with a CouponViewHolder; a null view, an untagged
					// view or one from another row shape gets a fresh inflation.
					if (v == null || v.getTag() == null || !(v.getTag() instanceof CouponViewHolder)) {
						cHolder = new CouponViewHolder(activity);
						v = this.inflater.inflate(R.layout.cart_group_choose_cell_coupon, null);
						cHolder.icon = (ImageView) v.findViewById(R.id.img_option);
						cHolder.title = (TextView) v.findViewById(R.id.title);
						cHolder.price = (TextView) v.findViewById(R.id.sum_price);
						cHolder.badge = (TextView) v.findViewById(R.id.coupon_badge);
						cHolder.validity = (TextView) v.findViewById(R.id.desc);
						v.setTag(cHolder);
					}
					else {
						cHolder = (CouponViewHolder) v.getTag();
					}

					cHolder.title.setText(option.title);
					
					if (option.price != null) {
						cHolder.price.setText(option.price.getText());
					}

					if (option.label != null) {
						cHolder.badge.setVisibility(View.VISIBLE);
						// The badge string resource is used as a format and filled with the
						// label's text.
						cHolder.badge.setText(String.format(activity.getResources().getString(R.string.badge), option.label.text));
					}
					else {
						cHolder.badge.setVisibility(View.GONE);
					}

					// Dated coupons show the validity prefix, then the start and end dates with
					// hyphens turned into dots, joined by a hyphen; undated ones show the prefix
					// plus the always-valid text.
					if (option.hasPeriod) {
						cHolder.validity.setText(context.getResources().getString(R.string.validity) + option.startDate.replace("-", ".") + "-" + option.endDate.replace("-", "."));
					}
					else {
						cHolder.validity.setText(context.getResources().getString(R.string.validity) + context.getResources().getString(R.string.always_valid));
					}

					// Only types 1 and 3 reach this branch: type 1 gets the upgrade icon and type
					// 3 the plain promo icon.
					if (option.type == 1) {
						cHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ucenter_promo_upgrade));
					}
					else if (option.type == 3) {
						cHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ucenter_promo));
					}
				}
				else {
					// Same reuse rule as above, but keyed on the detailed holder class.
					if (v == null || v.getTag() == null || !(v.getTag() instanceof CouponDetailViewHolder)) {
						cdHolder = new CouponDetailViewHolder(activity);
						v = this.inflater.inflate(R.layout.cart_option_cell_coupon, null);
						cdHolder.icon = (ImageView) v.findViewById(R.id.img_option);
						cdHolder.title = (TextView) v.findViewById(R.id.title);
						cdHolder.summary = (TextView) v.findViewById(R.id.sum_price);
						cdHolder.detail = (TextView) v.findViewById(R.id.coupon_badge);
						cdHolder.note = v.findViewById(R.id.coupon_note);
						cdHolder.useButton = (TextView) v.findViewById(R.id.gotoAddressBtn);
						cdHolder.detailButton = (TextView) v.findViewById(R.id.gotoPayBtn);
						cdHolder.badge = (TextView) v.findViewById(R.id.address_badge);
						v.setTag(cdHolder);
					}
					else {
						cdHolder = (CouponDetailViewHolder) v.getTag();
					}

					cdHolder.title.setText(option.title);

					if (option.type == 1) {
						cdHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ucenter_promo_upgrade));
					}
					else if (option.type == 3) {
						cdHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ucenter_promo));
					}
				
					// A recycled type 2 row had its summary hidden.
					cdHolder.summary.setVisibility(View.VISIBLE);
					if (option.price != null) {
						cdHolder.summary.setText(option.price.getText());
					}
					
					// The balanceTitle format receives amount first and condition second.
					cdHolder.detail.setText(String.format(activity.getResources().getString(R.string.balanceTitle), option.amount.text, option.condition.text));

					// A null or empty note clears the note view's text.
					if (option.note != null && !option.note.equals("")) {
						cdHolder.note.setText(option.note);
					}
					else {
						cdHolder.note.setText("");
					}
							
					if (option.label != null) {
						cdHolder.badge.setVisibility(View.VISIBLE);
						cdHolder.badge.setText(String.format(activity.getResources().getString(R.string.badge), option.label.text));
					}
					else {
						cdHolder.badge.setVisibility(View.GONE);
					}
							
					// Listeners are rebuilt on every bind so a recycled row's buttons act on the
					// option it now shows, not the one it showed before.
					cdHolder.useButton.setOnClickListener(new CouponUseClickListener(this, option));
					cdHolder.detailButton.setOnClickListener(new CouponDetailClickListener(this, option));
				}
				break;
			case 2:
				if (option.id == 0) {
					if (v == null || v.getTag() == null || !(v.getTag() instanceof CouponCompactViewHolder)) {
						cmHolder = new CouponCompactViewHolder(activity);
						v = this.inflater.inflate(R.layout.cart_group_choose_cell_coupon_compact, null);
						cmHolder.icon = (ImageView) v.findViewById(R.id.img_option);
						cmHolder.title = (TextView) v.findViewById(R.id.title);
						cmHolder.validity = (TextView) v.findViewById(R.id.desc);
						v.setTag(cmHolder);
					}
					else {
						cmHolder = (CouponCompactViewHolder) v.getTag();
					}

					cmHolder.title.setText(option.title);

					// Type 2 rows always use the freight icon, whatever their other fields.
					cmHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ucenter_promo_freight));

					if (option.hasPeriod) {
						cmHolder.validity.setText(context.getResources().getString(R.string.validity) + option.startDate.replace("-", ".") + "-" + option.endDate.replace("-", "."));
					}
					else {
						cmHolder.validity.setText(context.getResources().getString(R.string.validity) + context.getResources().getString(R.string.always_valid));
					}
				}
				else {
					// Same holder test as the type 1 and 3 detailed rows, so these rows can reuse
					// each other's views.
					if (v == null || v.getTag() == null || !(v.getTag() instanceof CouponDetailViewHolder)) {
						cdHolder = new CouponDetailViewHolder(activity);
						v = this.inflater.inflate(R.layout.cart_option_cell_coupon, null);
						cdHolder.icon = (ImageView) v.findViewById(R.id.img_option);
						cdHolder.title = (TextView) v.findViewById(R.id.title);
						cdHolder.summary = (TextView) v.findViewById(R.id.sum_price);
						cdHolder.detail = (TextView) v.findViewById(R.id.coupon_badge);
						cdHolder.note = v.findViewById(R.id.coupon_note);
						cdHolder.useButton = (TextView) v.findViewById(R.id.gotoAddressBtn);
						cdHolder.detailButton = (TextView) v.findViewById(R.id.gotoPayBtn);
						cdHolder.badge = (TextView) v.findViewById(R.id.address_badge);
						v.setTag(cdHolder);
					}
					else {
						cdHolder = (CouponDetailViewHolder) v.getTag();
					}
					
					// Type 2 detailed rows hide badge and summary; the summary text below is still
					// set but stays hidden.
					cdHolder.badge.setVisibility(View.GONE);
					cdHolder.summary.setVisibility(View.GONE);
					cdHolder.title.setText(option.title);
					cdHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ucenter_promo_freight));

					if (option.price != null) {
						cdHolder.summary.setText(option.price.getText());
					}

					cdHolder.detail.setText(String.format(activity.getResources().getString(R.string.balanceTitle), option.amount.text, option.condition.text));

					if (option.note != null && !option.note.equals("")) {
						cdHolder.note.setText(option.note);
					}
					else {
						cdHolder.note.setText("");
					}

					// Type 2 gets its own use and detail listeners rather than the ones used for
					// types 1 and 3.
					cdHolder.useButton.setOnClickListener(new CouponTypeTwoUseClickListener(this, option));
					cdHolder.detailButton.setOnClickListener(new CouponTypeTwoDetailClickListener(this, option));
				}
				break;
		}
		// Can be null when the type matched no case and no view was passed in.
		return v;
	}
	
}
