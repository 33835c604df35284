package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.ralrotra.client3128840.view.WeShopDetailPageView;

/**
 * Fades the deleted row out over 500 ms. The listener removes the item only once the fade ends.
 */
final class RemoveItemAnimRunnable implements Runnable {
	final DeleteCommentRunnable parent;

	RemoveItemAnimRunnable(DeleteCommentRunnable outer) {
		this.parent = outer;
	}

	@Override
	public final void run() {
		AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
		anim.setDuration(500L);
		anim.setAnimationListener(new RemoveAnimationListener(this));
		// Children are indexed by visible slot, so the adapter position is offset by the first
		// visible one, e.g. position 7 with first visible 5 is child 2. A row that has no child view
		// now is removed without the fade.
		View row = WeShopDetailPageView.getListView(parent.parent.adapter.detailView)
				.getChildAt(parent.parent.position
						- WeShopDetailPageView.getListView(parent.parent.adapter.detailView).getFirstVisiblePosition());
		if (row != null)
			row.startAnimation(anim);
		else
			new RemoveAnimationListener(this).onAnimationEnd(anim);
	}
}
