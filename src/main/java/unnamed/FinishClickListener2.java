package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGMapView;

public final class FinishClickListener2 implements View.OnClickListener {
	private CListGMapView view;

	public FinishClickListener2(CListGMapView view) {
		this.view = view;
	}

	/**
	 * Closes the map screen.
	 */
	public final void onClick(View v) {
		view.finish();
	}
}
