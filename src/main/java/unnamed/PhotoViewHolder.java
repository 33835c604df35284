/*
 * Holds the four views of a picture cell, so the adapter looks them up once per inflated cell.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one evaluation picture cell.
 */
final class PhotoViewHolder {
	ImageView image;
	TextView progressText;
	View mask;
	ImageView deleteButton;

	PhotoViewHolder(EvalPhotoAdapter adapter) {
	}
}
