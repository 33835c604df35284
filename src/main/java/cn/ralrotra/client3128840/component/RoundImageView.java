package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a row (a shop's icon).
 */
public class RoundImageView extends ImageView {
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
