/*
 * Feeds a list widget one image row per entry of a URL list, for a detail page's picture gallery.
 * The inflater is taken from the detail view's activity once, at construction. The screen width,
 * image loader and default image are read from that activity again on every getView call. A row is
 * inflated only when no recycled view is passed in. In both cases the position's image is then
 * loaded into the row's ImageView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

import java.util.List;

 /**
  * Adapter of full-width images. Each row's ImageView is sized once at inflation and kept as the
  * row's tag.
  */
 public final class GoodsGalleryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held by reference and read on each call, so later changes to it show once the
	 * owner calls notifyDataSetChanged.
	 */
	private List imageUrls;
	private WeShopDetailPageView detailView;

	public GoodsGalleryAdapter(WeShopDetailPageView detail, List imageUrls) {
		detailView = detail;
		this.imageUrls = imageUrls;
		inflater = LayoutInflater.from(WeShopDetailPageView.getActivity(detail));
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they stay stable only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			// With a null parent the row's root gets no layout params from the list, so only the
			// ImageView's own params are changed below.
			convertView = inflater.inflate(R.layout.item_promotion, null);
			imageView = (ImageView) convertView.findViewById(R.id.iv_promotion_img);
			// full width, height at a 739:1000 ratio
			imageView.getLayoutParams().width = WeShopDetailPageView.getActivity(detailView).screenWidth;
			// Integer division truncates, e.g. width 1080 gives 1080*739/1000 = 798 px. The same
			// expression is repeated in the load call, so change all copies together.
			imageView.getLayoutParams().height = WeShopDetailPageView.getActivity(detailView).screenWidth * 739 / 1000;
			// CENTER_CROP fills the fixed box and crops images whose ratio differs.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Later calls that get this row back as convertView read the ImageView from the tag,
			// so nothing else may be stored as the tag.
			convertView.setTag(imageView);
		} else
			imageView = (ImageView) convertView.getTag();

		// Items must be Strings. Each image is requested and loaded at the same width and height
		// as the box.
		WeShopDetailPageView.getActivity(detailView).imageLoader.display(WeShopDetailPageView.getActivity(detailView),
				ApiClient.getImageUrl(WeShopDetailPageView.getActivity(detailView), (String) imageUrls.get(position),
				WeShopDetailPageView.getActivity(detailView).screenWidth,
				WeShopDetailPageView.getActivity(detailView).screenWidth * 739 / 1000), imageView,
				WeShopDetailPageView.getActivity(detailView).defaultImage, WeShopDetailPageView.getActivity(detailView).screenWidth,
				WeShopDetailPageView.getActivity(detailView).screenWidth * 739 / 1000, null, 0);
		return convertView;
	}
}
