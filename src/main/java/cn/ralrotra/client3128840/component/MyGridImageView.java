/*
 * An ImageView whose only set-up is the optional frame; an unframed one is a plain ImageView.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.widget.ImageView;

import cn.ralrotra.client3128840.R;

/**
 * A picture cell of a grid; a framed one sits on the cell colour with a small margin.
 */
public class MyGridImageView extends ImageView {
	public MyGridImageView(Context context, boolean framed) {
		super(context);
		if (framed) {
			// Four pixels of padding on each side let the cell colour show around the picture.
			setPadding(4, 4, 4, 4);
			setBackgroundColor(getResources().getColor(R.color.row_normal));
		}
	}
}
