/*
 * A TextView that draws a 2-pixel stroked rectangle over its text in onDraw, coloured by the
 * checked flag, and fades to 30 percent opacity when disabled.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A text button with a border: red while checked, grey otherwise; a disabled one is greyed out.
 */
public class MyBorderTextView extends TextView {
	private boolean checked;
	private Paint paint = new Paint();

	public MyBorderTextView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Re-enabling restores full opacity, so the fade always follows the enabled state.
		setAlpha(enabled ? 1f : 0.3f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(checked ? 0xFFE4393C : 0xFF999999);
		// The stroke is centred on the path, so insetting by 1 keeps the 2-pixel line inside the
		// view's bounds.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
