package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ralrotra.client3128840.view.WeShopAroundView;

public final class AroundTextWatcher implements TextWatcher {
	private WeShopAroundView aroundView ;

	public AroundTextWatcher(WeShopAroundView view) {
		this.aroundView = view;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Clearing the text reloads the unfiltered first page. The list is emptied first because
		// the load task appends.
		if (arg0.length() <= 0) {
			WeShopAroundView.setKeyword(aroundView, "");
			WeShopAroundView.setPage(aroundView, 1);
			WeShopAroundView.getShops(aroundView).clear();
			WeShopAroundView.setLastFirstVisible(aroundView, -1);
			new Thread(WeShopAroundView.getLoadTask(aroundView)).start();
		}
	}
}
