/*
 * Fills the map card from the activity's current card. The image is loaded at the activity's image
 * size with the default image as a fallback. The title, address, distance and telephone text are
 * set, a click on the card opens the dialer, and the title becomes the page title.
 */
package unnamed;

import cn.ralrotra.client3128840.MapCardActivity;

public final class MapCardRunnable implements Runnable {
	final MapCardActivity activity;

	public MapCardRunnable(MapCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The same width and height are used both to build the image URL and to display the image,
		// so the requested size matches the shown size.
		activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, MapCardActivity.getCard(activity).imageUrl,
				MapCardActivity.getImageWidth(activity), MapCardActivity.getImageHeight(activity)),
				MapCardActivity.getImageView(activity), activity.defaultImage, MapCardActivity.getImageWidth(activity),
				MapCardActivity.getImageHeight(activity), null, 0);
		MapCardActivity.getTitleView(activity).setText(MapCardActivity.getCard(activity).title);
		MapCardActivity.getAddressView(activity).setText(MapCardActivity.getCard(activity).address);
		MapCardActivity.getDistanceView(activity).setText(MapCardActivity.getCard(activity).distance);
		MapCardActivity.getTelView(activity).setText(MapCardActivity.getCard(activity).tel);
		MapCardActivity.getCardLayout(activity).setOnClickListener(new DialClickListener(this));
		activity.setPageTitle(MapCardActivity.getCard(activity).title, null);
	}
}
