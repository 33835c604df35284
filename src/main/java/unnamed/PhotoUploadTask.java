/*
 * Uploads one photo of the evaluation grid, identified by its adapter position. The constructor
 * runs on the caller's thread: it locks the cell (removable 0), sets progress to 0 and redraws the
 * grid. doInBackground encodes and posts the image, and onPostExecute adds the returned PhotoGroup
 * to the view's uploaded pictures and marks the cell 100. On an exception, UploadFailedRunnable is
 * posted to the view handler to reset the cell.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

public final class PhotoUploadTask extends AsyncTask {
	final WeShopEvaluationView evaluationView;
	/**
	 * Package-visible so that UploadFailedRunnable can update the same cell; it is fixed when the
	 * task is created.
	 */
	int position;
	/**
	 * This stays null when the upload throws, which makes onPostExecute return without touching
	 * the grid.
	 */
	private PhotoGroup result;
	
	public PhotoUploadTask(WeShopEvaluationView evaluationView, int position) {
		this.evaluationView = evaluationView;
		this.position = position;
		WeShopEvaluationView.getPhotoAdapter(evaluationView).getEvaluation(this.position).removable =0;
		WeShopEvaluationView.getPhotoAdapter(evaluationView).getEvaluation(this.position).progress = 0;
		WeShopEvaluationView.getPhotoAdapter(evaluationView).notifyDataSetChanged();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return uploadPhoto();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// A null result means the failure handler was already posted from uploadPhoto, so nothing
		// else is changed here.
		if (result == null) return;
		PhotoGroup group = (PhotoGroup)result;
		WeShopEvaluationView.getUploadedPics(this.evaluationView).add(group);
		WeShopEvaluationView.getPhotoAdapter(this.evaluationView).getEvaluation(this.position).progress = 100;
		WeShopEvaluationView.getPhotoAdapter(this.evaluationView).notifyDataSetChanged();
	}

	private PhotoGroup uploadPhoto() {
		byte[] bytes = null;
		try {
			// Only type 1 items are decoded from their file path. For any other type, bytes stays
			// null when the FilePart is built.
			if(WeShopEvaluationView.getPhotoAdapter(this.evaluationView).getEvaluation(position).type==1){
				Bitmap bmp = BitmapFactory.decodeFile(WeShopEvaluationView.getImagePath(this.evaluationView, 
						WeShopEvaluationView.getPhotoAdapter(this.evaluationView).getEvaluation(position).imageId));
				bytes = DensityUtil.toBytes(bmp, false);
			}
			FilePart fp = new FilePart("Camera.jpg", bytes, ""
					+ WeShopEvaluationView.getPhotoAdapter(this.evaluationView).getEvaluation(position).imageId,
					"image/jpeg");
			
			String url = AppConfig.getBaseUrl(WeShopEvaluationView.getActivity(this.evaluationView), "") + "/api/PicUpload."
					+ AppConfig.extension;
			
			// The fixed itemId=0 and picType=2 are followed by the common params, which are built
			// from the evaluation view's activity.
			String params = "itemId=0&picType=2" + AppConfig.getCommonParams(WeShopEvaluationView.getActivity(this.evaluationView));
			
			// HttpClient.upload also receives the view's handler, the adapter and this task's
			// item, alongside the URL, params and single file part.
			result = new PhotoGroup(HttpClient.upload(WeShopEvaluationView.getActivity(this.evaluationView),
					url, params, new FilePart[] { fp }, WeShopEvaluationView.getHandler(this.evaluationView), 
					WeShopEvaluationView.getPhotoAdapter(this.evaluationView),
					WeShopEvaluationView.getPhotoAdapter(this.evaluationView).getEvaluation(position)));
		} catch (Exception e) {
			e.printStackTrace();
			WeShopEvaluationView.getHandler(this.evaluationView).post(new UploadFailedRunnable(this));
		}

		return result;
	}
}
