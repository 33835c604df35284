/*
 * Runs a keyword search when the keyboard's search, next, go or done action fires. It hides the
 * soft keyboard, restores the hint and icon if the box is empty, then resets paging and starts a
 * background load for a non-empty keyword.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundEditorActionListener implements TextView.OnEditorActionListener {
	
	/** 主列表界面 */
	private WeShopAroundView aroundView;

	public AroundEditorActionListener(WeShopAroundView view) {
		this.aroundView = view;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if ( actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
			if (aroundView.inputManager.isActive()) {
				// This only happens while the input method is active; an empty box gets its hint
				// and search icon (0 is View.VISIBLE) back.
				aroundView.inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				if (WeShopAroundView.getSearchInput(aroundView).getText().toString().equals("")) {
					WeShopAroundView.getSearchInput(aroundView).setHint(R.string.lbl_search);
					WeShopAroundView.getSearchIcon(aroundView).setVisibility(0);
				}
				WeShopAroundView.getSearchInput(aroundView).setCursorVisible(false);
			}
			WeShopAroundView.setKeyword(aroundView, WeShopAroundView.getSearchInput(aroundView).getText().toString());
			// An empty keyword is still stored but starts no load. The event is consumed either
			// way, while other action ids return false so the default handling runs.
			if (!WeShopAroundView.getKeyword(aroundView).equals("") ) {
				WeShopAroundView.setPage(aroundView, 1);
				WeShopAroundView.getShops(aroundView).clear();
				WeShopAroundView.setLastFirstVisible(aroundView, -1);
				new Thread(WeShopAroundView.getLoadTask(aroundView)).start();
				return true;
			}
			return true;
		}
		return false;
	}
}
