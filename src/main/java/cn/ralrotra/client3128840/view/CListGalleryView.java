/*
 * Builds a Gallery whose adapter reads the shared items list, then starts a thread that fetches
 * the list once. On success the items are added, passed to the activity's handleResponse and the
 * adapter notified, all on the UI thread through handler. On failure an error dialog is shown
 * instead. The static getters give other classes the items and the host activity.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.GalleryItemClickListener;
import unnamed.ItemData;
import unnamed.ItemListRequest;
import unnamed.ItemListResult;

/**
 * A gallery (screen 5): the list's pictures in a row that slides, each with its title; a tap runs the
 * entry's default action.
 */
public class CListGalleryView extends LinearLayout {
	private BaseActivity activity;
	private ItemListRequest request;
	private ArrayList items = new ArrayList();
	private Gallery gallery;
	private PictureAdapter adapter = new PictureAdapter();
	/**
	 * Created in the constructor, so it posts to the thread that built the view.
	 */
	private Handler handler = new Handler();

	public CListGalleryView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		request = new ItemListRequest(item.actionParam);
		setGravity(Gravity.CENTER_VERTICAL);
		gallery = new Gallery(activity);
		gallery.setSpacing(12);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		addView(gallery, new LayoutParams(-1, -2));
		// Loading starts as soon as the view exists; the gallery stays empty until the answer is
		// posted.
		new Thread(new LoadTask()).start();
	}

	public static ArrayList getItems(CListGalleryView v) {
		return v.items;
	}

	public static Context getHostContext(CListGalleryView v) {
		return v.activity;
	}

	final class LoadTask implements Runnable {
		@Override
		public void run() {
			try {
				// Only page 1 is requested; no later page is ever fetched here.
				final ItemListResult result = ApiClient.fetchItems(activity, request, "", 1, 0, "");
				if (!result.result.success) {
					DialogUtil.showErrorDialog(activity, result.result.message, result.result);
					return;
				}
				// The list and the adapter are changed only inside the posted runnable, so the
				// adapter never sees the list change off the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						items.addAll(result.items);
						activity.handleResponse(result);
						adapter.notifyDataSetChanged();
					}
				});
			} catch (Exception e) {
				DialogUtil.showErrorDialog(activity, e.getMessage(), null);
			}
		}
	}

	final class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cell, ViewGroup parent) {
			// Cells are squares two thirds of the screen wide: a 720-pixel screen gives 480 by
			// 480, and the image URL asks for that same size.
			int size = activity.screenWidth * 2 / 3;
			// A reused cell keeps its structure, image at child 0 and title at child 1; only its
			// contents are replaced below.
			if (cell == null) {
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.addView(new ImageView(activity), new LayoutParams(size, size));
				layout.addView(new TextView(activity));
				layout.setLayoutParams(new Gallery.LayoutParams(-2, -2));
				cell = layout;
			}
			ItemData item = (ItemData) items.get(position);
			ViewGroup layout = (ViewGroup) cell;
			((TextView) layout.getChildAt(1)).setText(Html.fromHtml(item.title));
			activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, item.imageUrl, size, size), (ImageView) layout.getChildAt(0),
					activity.defaultImage, size, size, null, 0);
			return cell;
		}
	}
}
