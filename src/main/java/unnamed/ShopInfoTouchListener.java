/*
 * Touch handler that moves the shop info block of a WeShopUserInfoView as the drag state's offset
 * goes negative. Past -100 it shows progress, and a release there refreshes the view. Every
 * release starts a ScrollProgressTask.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralrotra.client3128840.view.WeShopUserInfoView;

public final class ShopInfoTouchListener implements View.OnTouchListener {
	private WeShopUserInfoView view;
	
	public ShopInfoTouchListener(WeShopUserInfoView view) {
		this.view = view;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (WeShopUserInfoView.getDragState(view).offset < -100) {
				WeShopUserInfoView.refreshView(view);
			} else {
				WeShopUserInfoView.getProgressView(view).setVisibility(View.GONE);
			}
		}
		LinearLayout.LayoutParams shopAddressParams = (LinearLayout.LayoutParams) WeShopUserInfoView.getShopInfo(view)
				.getLayoutParams();
		if (WeShopUserInfoView.getDragState(view).offset < 0
				&& event.getAction() == MotionEvent.ACTION_MOVE) {
			if (WeShopUserInfoView.getDragState(view).offset < -100) {
				WeShopUserInfoView.getProgressView(view).setVisibility(View.VISIBLE);
			}
			// The top margin is -(150 dp in px + offset / 2). For example, if 150 dp is 300 px and
			// the offset is -120, the margin is -(300 - 60) = -240.
			shopAddressParams
					.setMargins(
						0,
						-(DensityUtil
							.dipToPx(WeShopUserInfoView.getActivity(view), 150.0f)
							+ WeShopUserInfoView.getDragState(view).offset / 2),
							0, 0);
			WeShopUserInfoView.getShopInfo(view)
					.setLayoutParams(shopAddressParams);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// diff is how far the margin is from -150 dp. A margin of -240 with 300 px gives 60,
			// which is passed to the task with -10.
			int diff = DensityUtil.dipToPx(WeShopUserInfoView.getActivity(view), 150.0f)
					- Math.abs(((LinearLayout.LayoutParams) WeShopUserInfoView.getShopInfo(view)
							.getLayoutParams()).topMargin);
			new ScrollProgressTask(view).execute(new Integer[] { diff, -10 });
		}
		// Returning false leaves the event unconsumed, so the touched view's own handling still
		// runs.
		return false;
	}
}
