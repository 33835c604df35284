/*
 * Highlights the selected grid row with row_pressed and restores the previously selected one. It
 * keeps the last selected view and the colour to put back on it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGridView;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
	private CListGridView listView;
	private int selectedColor;
	private View selectedView;

	public ItemSelectionListener(CListGridView view) {
		this.listView = view;
		this.selectedColor = 0;
		this.selectedView = null;
	}

	public final void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
		try {
			if (selectedView != null)
				selectedView.setBackgroundColor(selectedColor);
			// The restore colour is row_normal, fetched after the restore above. On the first
			// selection nothing is stored yet, so nothing is restored.
			int color = listView.getResources().getColor(R.color.row_normal);
			selectedColor = color;
			selectedView = selected;
			// Any exception from the resource lookups or colouring is ignored, leaving the
			// highlight as it was.
			selected.setBackgroundColor(selected.getResources().getColor(R.color.row_pressed));
		} catch (Exception e) {
		}
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		// The last view is restored but stays stored, so the next selection restores it again.
		if (selectedView != null)
			selectedView.setBackgroundColor(selectedColor);
	}
}
