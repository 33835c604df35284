/*
 * Reloads the unfiltered shop list when the search box is emptied. At zero length it clears the
 * keyword, resets to page 1 with no shops and a -1 last-visible marker, and starts a background
 * load. Typed text triggers nothing here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundTextWatcher implements TextWatcher {
	private WeShopAroundView aroundView ;

	public AroundTextWatcher(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() <= 0) {
			WeShopAroundView.setKeyword(aroundView, "");
			WeShopAroundView.setPage(aroundView, 1);
			WeShopAroundView.getShops(aroundView).clear();
			WeShopAroundView.setLastFirstVisible(aroundView, -1);
			new Thread(WeShopAroundView.getLoadTask(aroundView)).start();
		}
	}
}
