/*
 * Posted through the evaluation view's handler when PhotoUploadTask fails. It resets the task's
 * cell to progress 0 and removable 1 and refreshes the grid, so the cell shows 0% and its delete
 * button again.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

final class UploadFailedRunnable implements Runnable {
	private PhotoUploadTask task;
	UploadFailedRunnable(PhotoUploadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		WeShopEvaluationView.getPhotoAdapter(task.evaluationView).getEvaluation(task.position).progress =0;
		WeShopEvaluationView.getPhotoAdapter(task.evaluationView).getEvaluation(task.position).removable =1;
		WeShopEvaluationView.getPhotoAdapter(task.evaluationView).notifyDataSetChanged();
	}
}
