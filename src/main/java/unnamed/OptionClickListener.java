/*
 * Applies an option-bar choice by storing the tapped action as the view's selected action. The
 * view is reloaded only after the selection is stored.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

final class OptionClickListener implements android.view.View.OnClickListener {
	private OptionBarAdapter adapter;
	private ActionItem option;

	OptionClickListener(OptionBarAdapter adapter, ActionItem option) {
		this.adapter = adapter;
		this.option = option;
	}

	public final void onClick(View v) {
		CListGridImgTxtView.setSelectedAction(adapter.view, this.option);
		CListGridImgTxtView.reloadWithSelection(adapter.view);
	}

}
