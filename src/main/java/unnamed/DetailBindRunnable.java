/*
 * Copies an AroundShopInfo, read from the detail view, into that view's widgets and the activity
 * title, and does nothing when the view holds no shop info. Most fields are written only when
 * non-empty, which leaves the widget as it was. The name, hours and phone have fallbacks, and the
 * discount badge is either filled or hidden.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;

public final class DetailBindRunnable implements Runnable {
    private WeShopAroundDetailView detailView;

    public DetailBindRunnable(WeShopAroundDetailView w) {
        this.detailView = w;
    }

    @Override
    public final void run() {
        AroundShopInfo shopInfo = WeShopAroundDetailView.getShopInfo(this.detailView);
        if (shopInfo != null) {
            // A non-empty name fills both the name widget and the action title. An empty one sets
            // the window title to a fixed string and leaves the name widget untouched.
            if (!WeShopAroundDetailView.getShopInfo(this.detailView).name.equals("")) {
                WeShopAroundDetailView.getNameView(this.detailView).setText(WeShopAroundDetailView.getShopInfo(this.detailView).name);
                WeShopAroundDetailView.getActivity(this.detailView).setActionTitle(WeShopAroundDetailView.getShopInfo(this.detailView).name);
            } else {
                WeShopAroundDetailView.getActivity(this.detailView).setTitle(R.string.shop_no_name_around);
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).imageUrl.equals("")) {
                // An empty image URL leaves the image widget as it is and starts no load.
                WeShopAroundDetailView.getActivity(this.detailView).imageLoader
                        .display(WeShopAroundDetailView.getActivity(this.detailView), WeShopAroundDetailView
                                .getShopInfo(this.detailView).imageUrl, WeShopAroundDetailView.getImageView(this.detailView), null, 70, 70, "", 0);
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).businessHours.equals("")) {
                // The hours line always carries the same label prefix. An empty value gets a fixed
                // placeholder after the prefix instead of being skipped.
                WeShopAroundDetailView.getHoursView(this.detailView).setText("营业时间: " + WeShopAroundDetailView.getShopInfo(this.detailView).businessHours);
            } else {
                WeShopAroundDetailView.getHoursView(this.detailView).setText("营业时间: 暂无");
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).address.equals("")) {
                WeShopAroundDetailView.getAddressView(this.detailView).setText(WeShopAroundDetailView.getShopInfo(this.detailView).address);
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).description.equals("")) {
                WeShopAroundDetailView.getDescriptionView(this.detailView).setText(WeShopAroundDetailView.getShopInfo(this.detailView).description);
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).phone.equals("")) {
                WeShopAroundDetailView.getPhoneView(this.detailView).setText(WeShopAroundDetailView.getShopInfo(this.detailView).phone);
            } else {
                // An empty phone shows a fixed resource string in the phone widget rather than
                // blank text.
                WeShopAroundDetailView.getPhoneView(this.detailView).setText(R.string.shop_no_phone_around);
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).url.equals("")) {
                // A non-empty url is loaded into the detail's WebView, and an empty one leaves the
                // WebView as it is.
                WeShopAroundDetailView.getWebView(this.detailView).loadUrl(WeShopAroundDetailView.getShopInfo(this.detailView).url);
            }

            if (!WeShopAroundDetailView.getShopInfo(this.detailView).price.equals("")) {
                WeShopAroundDetailView.getPriceView(this.detailView).setText(WeShopAroundDetailView.getShopInfo(this.detailView).price);
            }

            // Only discountType 1 fills the badge, with a fixed label and a red background. Any
            // other value hides the badge.
            switch (WeShopAroundDetailView.getShopInfo(this.detailView).discountType) {
                case 1:
                    WeShopAroundDetailView.getDiscountView(this.detailView).setText("折");
                    WeShopAroundDetailView.getDiscountView(this.detailView).setBackgroundColor(this.detailView.getResources().getColor(R.color.WeShopRed));
                    break;
                default:
                    WeShopAroundDetailView.getDiscountView(this.detailView).setVisibility(4);
                    break;
            }
        }

    }
}
