/*
 * Delete button on one picture of the evaluation grid; it edits the adapter's list, redraws, and
 * toggles the evaluation view's empty state.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

/**
 * Removes the picture at its position; with only the add tile left, the empty view comes back in
 * place of the grid.
 */
final class DeletePhotoClickListener implements View.OnClickListener {
	private EvalPhotoAdapter adapter;
	private int position;

	DeletePhotoClickListener(EvalPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.getItems().remove(position);
		adapter.notifyDataSetChanged();
		// Counted after removal: with two pictures and the tile (3), deleting one leaves 2;
		// deleting the last leaves 1 and hides the grid.
		if (adapter.getCount() == 1) {
			WeShopEvaluationView.getEmptyView(adapter.evaluationView).setVisibility(View.VISIBLE);
			WeShopEvaluationView.getPicGrid(adapter.evaluationView).setVisibility(View.GONE);
		}
	}
}
