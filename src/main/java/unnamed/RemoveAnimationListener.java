/*
 * Completes a comment deletion once the row's fade ends, or at once when it is called directly
 * because no row view exists. It removes the comment from the adapter's list and refreshes the
 * detail page's adapter. When no comments remain, it swaps the list container for the empty view
 * with a no-comments message.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

final class RemoveAnimationListener implements Animation.AnimationListener {
	private RemoveItemAnimRunnable parent;

	RemoveAnimationListener(RemoveItemAnimRunnable outer) {
		this.parent = outer;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Removal is by object, not by the position captured at bind time; parent.parent.parent is
		// the delete listener that holds the comment.
		parent.parent.parent.adapter.items.remove(parent.parent.parent.comment);
		WeShopDetailPageView.getAdapter(parent.parent.parent.adapter.detailView).notifyDataSetChanged();
		if (parent.parent.parent.adapter.items.size() <= 0) {
			WeShopDetailPageView.getListContainer(parent.parent.parent.adapter.detailView).setVisibility(View.GONE);
			WeShopDetailPageView.getEmptyView(parent.parent.parent.adapter.detailView).setVisibility(View.VISIBLE);
			WeShopDetailPageView.getEmptyMessageView(parent.parent.parent.adapter.detailView).setText(R.string.no_comment);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
