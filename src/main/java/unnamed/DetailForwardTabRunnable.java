/*
 * Mirror of the comment tab runnable for forwards: it recolours the tabs, builds the forward
 * adapter once, attaches it, dismisses the listener's progress and records tab 1.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

/**
 * Switches the page to the forward tab once the delayed load fires.
 */
final class DetailForwardTabRunnable implements Runnable {
	private DetailForwardTabListener listener;

	DetailForwardTabRunnable(DetailForwardTabListener listener) {
		this.listener = listener;
	}
	
	public final void run() {
		// 转发
		WeiboDetailPageView.getForwardTabView(listener.pageRunnable.detailView).setTextColor(listener.pageRunnable.detailView
				.getResources().getColor(R.color.action_text_color));
		// The comment tab returns to the normal colour so only the forward tab looks active.
		WeiboDetailPageView.getCommentTabView(listener.pageRunnable.detailView).setTextColor(listener.pageRunnable.detailView
				.getResources().getColor(R.color.action_text_normal));
		// The forward adapter is built once and reused on later switches. With no forward items,
		// the list keeps its previous adapter.
		if (WeiboDetailPageView.getForwardAdapter(listener.pageRunnable.detailView) == null) {
			// A null or empty forward page leaves the stored adapter null, so each later switch
			// tries to build it again.
			if (listener.pageRunnable.detailData.forwardPage != null
					&& listener.pageRunnable.detailData.forwardPage.items.size() > 0) {
				// Forwards use the same DetailCommentAdapter class as comments, filled with the
				// forward items.
				WeiboDetailPageView.setForwardAdapter(listener.pageRunnable.detailView,
						new DetailCommentAdapter(listener.pageRunnable.detailView,
								listener.pageRunnable.activity, listener.pageRunnable.detailData.forwardPage.items));
				// A next page adds a trailing error_loading row and records the page for loading
				// more.
				if (listener.pageRunnable.detailData.forwardPage.nextPage != null) {
					WeiboDetailPageView.getForwardAdapter(listener.pageRunnable.detailView).items
							.add(new SectionTitleItem(
									WeiboDetailPageView.getActivity(listener.pageRunnable.detailView)
											.getString(R.string.error_loading)));
					WeiboDetailPageView.setNextPage(listener.pageRunnable.detailView, listener.pageRunnable.detailData.forwardPage.nextPage);
				}
				WeiboDetailPageView.getListView(listener.pageRunnable.detailView).setAdapter(
						WeiboDetailPageView.getForwardAdapter(listener.pageRunnable.detailView));
			}
		} else {
			// A later switch reattaches the stored adapter without rebuilding its rows from the
			// page data.
			WeiboDetailPageView.getListView(listener.pageRunnable.detailView).setAdapter(
					WeiboDetailPageView.getForwardAdapter(listener.pageRunnable.detailView));
		}
		// Progress is dismissed and the tab is set to 1 even when no adapter was built.
		WeiboDetailPageView.getProgressDialog(listener.pageRunnable.detailView).dismiss();
		// Once tab 1 is recorded, DetailForwardTabListener ignores clicks on this tab until the
		// comment tab is chosen.
		WeiboDetailPageView
				.setCurrentTab(listener.pageRunnable.detailView, (byte) 1);
	}

}
