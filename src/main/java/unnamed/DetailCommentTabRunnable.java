/*
 * Second half of the comment tab switch, run on the page's handler: it recolours both tabs, builds
 * the comment adapter once from the page data, attaches it to the list, then dismisses the
 * progress the listener showed and records tab 2.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

/**
 * Switches the page to the comment tab once the delayed load fires.
 */
final class DetailCommentTabRunnable implements Runnable {
	private DetailCommentTabListener listener;

	DetailCommentTabRunnable(DetailCommentTabListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		// 评论
		WeiboDetailPageView.getCommentTabView(listener.pageRunnable.detailView).setTextColor(listener.pageRunnable.detailView.getResources().getColor(
				R.color.action_text_color));
		// The forward tab goes back to the normal colour so only one tab looks active.
		WeiboDetailPageView.getForwardTabView(listener.pageRunnable.detailView).setTextColor(listener.pageRunnable.detailView
				.getResources().getColor(R.color.action_text_normal));
		// The comment adapter is built once and reused on later switches. With no comment items,
		// the list keeps its previous adapter.
		if (WeiboDetailPageView.getCommentAdapter(listener.pageRunnable.detailView) == null) {
			// A null or empty comment page builds nothing and leaves the stored adapter null, so
			// the next switch to this tab tries again.
			if (listener.pageRunnable.detailData.commentPage != null
					&& listener.pageRunnable.detailData.commentPage.items.size() > 0) {
				WeiboDetailPageView.setCommentAdapter(listener.pageRunnable.detailView,
						new DetailCommentAdapter(listener.pageRunnable.detailView, listener.pageRunnable.activity,
								listener.pageRunnable.detailData.commentPage.items));
				// A next page adds a trailing error_loading row and records the page for loading
				// more.
				if (listener.pageRunnable.detailData.commentPage.nextPage != null) {
					WeiboDetailPageView.getCommentAdapter(listener.pageRunnable.detailView).items
							.add(new SectionTitleItem(
									WeiboDetailPageView.getActivity(listener.pageRunnable.detailView)
											.getString(R.string.error_loading)));
					WeiboDetailPageView.setNextPage(listener.pageRunnable.detailView, listener.pageRunnable.detailData.commentPage.nextPage);
				}
				// Unlike the initial fill, the list height is not recalculated here.
				WeiboDetailPageView.getListView(listener.pageRunnable.detailView).setAdapter(
						WeiboDetailPageView.getCommentAdapter(listener.pageRunnable.detailView));
			}
		} else {
			// Later switches only reattach the stored adapter; its rows and the recorded next page
			// are not rebuilt from the page data.
			WeiboDetailPageView.getListView(listener.pageRunnable.detailView).setAdapter(
					WeiboDetailPageView.getCommentAdapter(listener.pageRunnable.detailView));
		}
		// Progress is dismissed and the tab is set to 2 even when no adapter was built.
		WeiboDetailPageView.getProgressDialog(listener.pageRunnable.detailView).dismiss();
		// With tab 2 recorded, DetailCommentTabListener ignores clicks on this tab until the
		// forward tab is chosen.
		WeiboDetailPageView
				.setCurrentTab(listener.pageRunnable.detailView, (byte) 2);
	}
}
