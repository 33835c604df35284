/*
 * Grid adapter over the view's item list that draws each item in one of two forms. Items whose
 * layout type is 1 get a card inflated from grid_card, filled from item.layout.detail: image,
 * title, tab background, label, price and original price. Every other item, including one with no
 * layout, gets a MyGridImageTextItem with its title, description and image. Each form keeps its
 * own holder in the view tag, so a recycled view tagged for the other form is replaced. Sizes come
 * from the view's column width less a 20 dp margin.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MyGridImageTextItem;
import cn.ralrotra.client3128840.view.CListGridImgTxtView;

import java.util.ArrayList;

public final class ItemGridAdapter extends BaseAdapter {
	/**
	 * Package-visible so ListUpdateTask can point the adapter at the view's current list before
	 * notifying.
	 */
	ArrayList items;
	BaseActivity activity;
	private LayoutInflater inflater;
	private CListGridImgTxtView view;

	ItemGridAdapter(CListGridImgTxtView view, BaseActivity activity) {
		this.view = view;
		this.items = CListGridImgTxtView.getItems(view);
		this.activity = activity;
		// The string is the platform's layout inflater service name.
		this.inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Image side is the column width less what DensityUtil returns for 20 dp; a column of 300
		// with a result of 40 gives 260.
		int imgWidth = CListGridImgTxtView.getColumnWidth(view) - DensityUtil.dipToPx(this.activity, 20.0F);
		// This local shadows the view field; below, this.view is the grid view and view is the
		// cell.
		View view = convertView;

		ItemData item = (ItemData) this.items.get(position);
		// A null entry yields null as the cell.
		if (item == null) {
			return null;
		}

		boolean drawn = false;
		// A missing layout, type 0 or any type other than 1 leaves drawn false and falls through
		// to the text cell.
		if ((item.layout != null) && (item.layout.type != 0)) {
			switch (item.layout.type) {
			default:
				break;
			case 1:
				GridItemHolder h = null;
				// A recycled view with no tag takes the else branch and gets a freshly inflated
				// card.
				if ((view != null) && (view.getTag() != null)) {
					Object holder = view.getTag();
					// A view tagged with TextItemHolder is a text cell, so a card is inflated in
					// its place.
					if ((holder instanceof GridItemHolder)) {
						h = (GridItemHolder) holder;
					} else {
						ApiClient.log("CListGridImageTxtActivity new holder");
						h = new GridItemHolder(this, (byte) 0);
						view = this.inflater.inflate(R.layout.grid_card, null);

						h.imageView = view.findViewById(R.id.row_detail_image);
						h.titleView = view.findViewById(R.id.row_detail_text);
						h.tabLayout = view.findViewById(R.id.card_tab);
						h.labelView = view.findViewById(R.id.card_label);
						h.priceView = view.findViewById(R.id.card_price);
						h.originalPriceView = view.findViewById(R.id.card_original_price);

						h.imageView.getLayoutParams().width = imgWidth;
						h.imageView.getLayoutParams().height = imgWidth;
						h.tabLayout.getLayoutParams().width = imgWidth;
						// The tab strip is as wide as the image and a quarter of it plus 10 tall;
						// 260 gives 260 by 75 with integer division.
						h.tabLayout.getLayoutParams().height = (imgWidth / 4 + 10);
						view.setTag(h);
					}
				} else {
					ApiClient.log("CListGridImageTxtActivity new holder");
					h = new GridItemHolder(this, (byte) 0);
					view = this.inflater.inflate(R.layout.grid_card,
							null);

					h.imageView = ((ImageView) view
							.findViewById(R.id.row_detail_image));
					h.titleView = ((TextView) view
							.findViewById(R.id.row_detail_text));
					h.tabLayout = ((RelativeLayout) view
							.findViewById(R.id.card_tab));
					h.labelView = ((TextView) view
							.findViewById(R.id.card_label));
					h.priceView = ((TextView) view
							.findViewById(R.id.card_price));
					h.originalPriceView = ((TextView) view
							.findViewById(R.id.card_original_price));

					h.imageView
							.getLayoutParams().width = imgWidth;
					h.imageView
							.getLayoutParams().height = imgWidth;
					h.tabLayout
							.getLayoutParams().width = imgWidth;
					h.tabLayout
							.getLayoutParams().height = (imgWidth / 4 + 10);
					view.setTag(h);
				}
				// The detail image string only decides visibility; the picture loaded is
				// item.imageUrl. Both branches set visibility because holders are reused across
				// items.
				if (!item.layout.detail.image.equals("")) {
					h.imageView.setVisibility(View.VISIBLE);
					this.activity.imageLoader.display(
							this.activity,
							ApiClient.getImageUrl(this.activity,
									item.imageUrl, imgWidth, imgWidth),
							h.imageView,
							this.activity.defaultImage,
							imgWidth,
							imgWidth,
							null, 0);
				} else {
					h.imageView.setVisibility(View.GONE);
				}

				if (!item.layout.detail.title.equals("")) {
					h.titleView.setVisibility(View.VISIBLE);
					h.titleView.setText(Html.fromHtml(item.layout.detail.title));
				} else {
					h.titleView.setVisibility(View.GONE);
				}

				if (item.layout.detail.tabStyle != 0) {
					// Tab style n looks for a drawable named tab_n; when none is found, the id is
					// 0 and BackgroundImageTask is started with that name.
					int imgId = DensityUtil.getDrawableId(
							this.activity, new StringBuilder("tab_").append(item.layout.detail.tabStyle).toString());
					if (imgId == 0) {
						new BackgroundImageTask(this.activity, h.tabLayout, new StringBuilder("tab_")
								.append(item.layout.detail.tabStyle)
								.toString()).execute();
					} else {
						h.tabLayout.setBackgroundResource(imgId);
					}
				} else {
					h.tabLayout.setBackgroundResource(R.drawable.tab_default);
				}

				// Only an exact "0" hides the price; an empty string is still shown after the
				// symbol.
				if (!item.layout.detail.price.equals("0")) {
					h.priceView.setVisibility(View.VISIBLE);
					// The price_format string picks the layout: "0" puts the raw price after the
					// currency symbol, "2" formats it and adds a fixed suffix, any other value
					// formats it after the symbol.
					if (this.activity.getString(
							R.string.price_format)
							.equals("0"))
						h.priceView
								.setText(new StringBuilder().append(
										this.activity.getString(R.string.currency_symbol))
										.append(item.layout.detail.price).toString());
					else if (this.activity
							.getString(R.string.price_format)
							.equals("2")) {
						String t = DensityUtil.formatPrice(item.layout.detail.price);
						h.priceView.setText(new StringBuilder().append(t).append("\u5186")
								.toString());
					} else {
						String t = DensityUtil.formatPrice(item.layout.detail.price);
						h.priceView.setText(new StringBuilder().append(
								this.activity
										.getString(R.string.currency_symbol)).append(t).toString());
					}
				} else {
					h.priceView.setVisibility(View.GONE);
				}

				// The original price is hidden when it is "0" or empty.
				if ((item.layout.detail.originalPrice.equals("0"))
						|| (item.layout.detail.originalPrice.equals(""))) {
					h.originalPriceView.setVisibility(View.GONE);
				} else {
					// The strike-through flag is added to the paint's other flags. Because holders
					// are reused, the flag stays on the recycled view.
					h.originalPriceView.setVisibility(View.VISIBLE);
					h.originalPriceView
							.setText(new StringBuilder().append(
									this.activity.getString(R.string.currency_symbol))
									.append(item.layout.detail.originalPrice).toString());
					// strike through the original price
					h.originalPriceView.getPaint()
							.setFlags(h.originalPriceView.getPaint().getFlags() | 16);
				}

				// Style 0, style 3 and unknown styles share one colour.
				if (item.layout.detail.tabStyle != 0) {
					switch (item.layout.detail.tabStyle) {
					default:
						h.labelColor = -48636;
						break;
					case 1:
						h.labelColor = -7500403;

						break;
					case 2:
						h.labelColor = -11499221;

						break;
					case 3:
						h.labelColor = -48636;

						break;
					case 4:
						h.labelColor = -15424599;
					}

				} else {
					h.labelColor = -48636;
				}

				// labelColor is worked out on every bind but applied only when the label is shown.
				if (!item.layout.detail.label.equals("")) {
					h.labelView.setVisibility(View.VISIBLE);
					h.labelView.setBackgroundColor(h.labelColor);
					h.labelView.setText(item.layout.detail.label);
				} else {
					h.labelView.setVisibility(View.GONE);
				}
				// New touch and click listeners on every bind, so a recycled card's click carries
				// the current item.
				view.setOnTouchListener(new ItemTouchListener(this));

				// The background is reset to row_normal on every bind, clearing what a reused card
				// showed before.
				view.setBackgroundColor(this.activity
						.getResources().getColor(R.color.row_normal));

				view.setOnClickListener(new ItemClickListener(this, item));

				drawn = true;
			}

		}

		if (!drawn) {
			TextItemHolder h = null;
			// A card holder in the tag causes a new text cell to be built, as a card cannot be
			// reused here.
			if ((view != null) && (view.getTag() != null)) {
				Object holder = view.getTag();
				if ((holder instanceof TextItemHolder))
					h = (TextItemHolder) holder;
				else {
					h = new TextItemHolder(this, (byte) 0);
					MyGridImageTextItem m = new MyGridImageTextItem(this.activity, imgWidth, true);
					h.imageView = m.imageView;
					h.titleView = m.titleView;
					h.descView = m.descView;
					view = m;
					view.setTag(h);
				}
			} else {
				h = new TextItemHolder(this, (byte) 0);
				MyGridImageTextItem m = new MyGridImageTextItem(this.activity, imgWidth, true);
				h.imageView = m.imageView;
				h.titleView = m.titleView;
				h.descView = m.descView;
				view = m;
				view.setTag(h);
			}

			// Text cells take the column width and wrap their content height, -2 being the
			// platform's wrap-content value.
			view.setLayoutParams(new AbsListView.LayoutParams(
					CListGridImgTxtView.getColumnWidth(this.view), -2));

			view.setClickable(true);
			h.imageView.setAdjustViewBounds(false);
			h.imageView.setScaleType(ImageView.ScaleType.CENTER);

			h.titleView.setText(Html.fromHtml(item.title));
			h.descView.setText(Html.fromHtml(item.description));
			// The image is requested at 90% of imgWidth, truncated; 260 gives 234.
			this.activity.imageLoader.display(
					this.activity,
					ApiClient.getImageUrl(this.activity,
							item.imageUrl, (int) (imgWidth * 0.9D)),
					h.imageView,
					this.activity.defaultImage, (int) (imgWidth * 0.9D),
					0, null,
					0);

			// In this form only the image gets the click listener, while cards listen on the whole
			// cell.
			h.imageView.setOnClickListener(new ItemClickListener(this, item));
		}

		return view;
	}
}
