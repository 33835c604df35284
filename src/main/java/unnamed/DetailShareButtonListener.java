/*
 * Share button of the post detail page: it builds the ShareActivity intent from the page view's
 * action item and the loaded post, then starts it from the page view's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.ShareActivity;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

import java.util.ArrayList;

/**
 * Opens ShareActivity with the current item's action, a formatted title, the image URL and the
 * full text.
 */
final class DetailShareButtonListener implements View.OnClickListener {
	private DetailPageRunnable pageRunnable;

	DetailShareButtonListener(DetailPageRunnable pageRunnable) {
		this.pageRunnable = pageRunnable;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(pageRunnable.activity,
				ShareActivity.class);
		it.putExtra("ActionItem",
				WeiboDetailPageView.getActionItem(pageRunnable.detailView));
		// String.format fills the template with the author's name; if the template has no format
		// specifier, the extra argument is ignored and the name is dropped.
		it.putExtra("Title", String.format(WeiboDetailPageView.getActivity(pageRunnable.detailView)
				.getString(R.string.share_weibo_template),
				pageRunnable.detailData.item.user.name));
		// An item without an image passes an empty URL rather than leaving the extra out.
		it.putExtra("ImageURL", pageRunnable.detailData.item.image != null ? pageRunnable.detailData.item.image.url : "");
		StringBuffer description = new StringBuffer();
		ArrayList<TextSegment> descriptionList = pageRunnable.detailData.item.segments;
		// Segments are joined with no separator. They are iterated without a null check, so
		// segments must be non-null.
		for (TextSegment segment : descriptionList) {
			// For segments "Hi " and "@a" the description is "Hi @a".
			description.append(segment.text);
		}
		it.putExtra("Description", description.toString());
		// The intent is built with pageRunnable.activity but started from the page view's
		// activity.
		WeiboDetailPageView.getActivity(pageRunnable.detailView).startActivity(it);
	}
}
