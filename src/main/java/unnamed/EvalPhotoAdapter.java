/*
 * Builds the evaluation screen's photo grid from a list of SelectedPic items. An item of type 3
 * becomes the add-photo tile, which opens the picker. Other items become photo cells with the
 * image (loaded only for type 1), a progress overlay while progress is not 100, and a delete
 * button when removable is non-zero. PhotoUploadTask and UploadFailedRunnable change progress and
 * removable on these same items and call notifyDataSetChanged, which redraws the cells through
 * getView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

import java.util.ArrayList;

public final class EvalPhotoAdapter extends BaseAdapter {
	/**
	 * Package-visible so that AddPhotoClickListener and DeletePhotoClickListener, created here,
	 * can reach the evaluation view.
	 */
	final WeShopEvaluationView evaluationView;
	private ArrayList<SelectedPic> items = new ArrayList<SelectedPic>();
	private LayoutInflater inflater;
 

	public EvalPhotoAdapter(WeShopEvaluationView evaluationView, ArrayList<SelectedPic> arrayList) {
		this.evaluationView = evaluationView;
		// The caller's list replaces the initial empty one by reference, so getItems and the
		// caller share the same list.
		items = arrayList;
		inflater = LayoutInflater.from(
				 WeShopEvaluationView.getActivity(evaluationView));
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return getEvaluation(position);
	}
	
	public final ArrayList<SelectedPic> getItems() {
		return items;
	}
	
	public final SelectedPic getEvaluation(int position){
		return items.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes whenever items before it are added
	 * or removed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final SelectedPic item = items.get(position);
		if (item != null) {
			if (item.type == 3) {
				// The add tile is inflated fresh each time and gets no tag, so it is never reused
				// as a photo cell below.
				convertView = inflater.inflate(R.layout.eval_add_tile, null);
				ImageView img = (ImageView) convertView
						.findViewById(R.id.eval_add_tile_image);
				img.setImageResource(R.drawable.eval_add_photo);
				img.setOnClickListener(new AddPhotoClickListener(this));
			} else {
				PhotoViewHolder holder=null;
				// A recycled view is reused only if it carries a PhotoViewHolder tag; anything
				// else, including an add tile, is replaced by a newly inflated photo cell.
				if (convertView == null || convertView.getTag()==null || !(convertView.getTag() instanceof PhotoViewHolder)) {
					holder =new PhotoViewHolder(this);
					convertView = inflater.inflate(R.layout.eval_photo_cell, null);
					holder.image =(ImageView) convertView
							.findViewById(R.id.row_image);
					holder.progressText =(TextView) convertView
							.findViewById(R.id.tv_upload_status);
					holder.mask = convertView.findViewById(R.id.img_2);
					holder.deleteButton =(ImageView) convertView
							.findViewById(R.id.img_del_tag);
					convertView.setTag(holder);
				} else {
					holder=(PhotoViewHolder)convertView.getTag();
				}
				if (item.type == 1) {
					// The image id is passed as a string. Items of other types do not set the
					// image here, so the holder's image view is left as it was.
					WeShopEvaluationView.getActivity(evaluationView).imageLoader.display(
							WeShopEvaluationView.getActivity(evaluationView), item.imageId + "",
							holder.image, null,
							0, 0, null, 5);
				}
				// With an image height of 200 and progress 30, the mask is set to 200 * 70 / 100 =
				// 140 using integer arithmetic, and the label reads "30%".
				if(item.progress != 100) {
					holder.progressText.setVisibility(TextView.VISIBLE);
					holder.mask.setVisibility(View.VISIBLE);
					holder.progressText.setText(item.progress+"%");
					try {
						// the mask covers the part of the image that is not uploaded yet
						holder.mask.getLayoutParams().height = holder.image
								.getLayoutParams().height
								* (100 - item.progress) / 100;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					holder.progressText.setVisibility(TextView.GONE);
					holder.mask.setVisibility(View.GONE);
				}
				
				if(item.removable != 0) {
					holder.deleteButton.setVisibility(View.VISIBLE);
					// A new listener is bound on each call with the current position, so a
					// recycled cell deletes the item it now shows.
					holder.deleteButton.setOnClickListener(new DeletePhotoClickListener(this, position));
				} else {
					holder.deleteButton.setVisibility(View.GONE);
				}
			}
		}
		// A null item leaves convertView exactly as it was passed in.
		return convertView;
	}
}
