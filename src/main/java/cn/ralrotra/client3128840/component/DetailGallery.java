/*
 * A Gallery whose next and previous post a StepRunnable to the view's queue. When the runnable
 * runs, it moves the selection by one with animation and ignores moves past either end.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The goods pictures' carousel. next() and previous() may be called from any thread; they move
 * one picture on the UI thread and stop at the ends.
 */
public class DetailGallery extends Gallery {
	public DetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void next() {
		post(new StepRunnable(this, 1));
	}

	public void previous() {
		post(new StepRunnable(this, -1));
	}

	static final class StepRunnable implements Runnable {
		private DetailGallery gallery;
		private int step;

		StepRunnable(DetailGallery gallery, int step) {
			this.gallery = gallery;
			this.step = step;
		}

		@Override
		public void run() {
			// The position is computed when the runnable runs, not when it is posted. With 5 items
			// and item 3 selected, two quick next() calls give 4, then compute 5, which is out of
			// range, so the gallery stays at 4.
			int position = gallery.getSelectedItemPosition() + step;
			if (position >= 0 && position < gallery.getCount())
				gallery.setSelection(position, true);
		}
	}
}
