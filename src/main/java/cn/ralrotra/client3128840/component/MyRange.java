/*
 * Three TextViews in a row make the picker. Only taps on minus and plus change the count through
 * onClick. setMax and setCount change it in code without telling the listener, and setMax pulls
 * the current count into the new range.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OnRangeChangeListener;

/**
 * A count picker: minus, the count, plus. The count stays between 1 and the maximum (0 when the
 * maximum is 0); each change by a tap is told to the listener.
 */
public class MyRange extends LinearLayout implements View.OnClickListener {
	private TextView minusView;
	private TextView countView;
	private TextView plusView;
	private int value = 1;
	private int max = 99999;
	private OnRangeChangeListener listener;

	public MyRange(Context context) {
		this(context, null);
	}

	public MyRange(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		minusView = addPart("-");
		countView = addPart("1");
		plusView = addPart("+");
		minusView.setOnClickListener(this);
		plusView.setOnClickListener(this);
	}

	private TextView addPart(String text) {
		TextView part = new TextView(getContext());
		part.setText(text);
		part.setTextSize(18);
		part.setPadding(24, 8, 24, 8);
		addView(part);
		return part;
	}

	public void setMax(int max) {
		this.max = max;
		// Clamps into [min(1, max), max]. With value 5 and max 3 the count becomes 3; with max 0
		// both bounds are 0, so it becomes 0.
		setValue(Math.max(Math.min(value, max), Math.min(1, max)));
	}

	/**
	 * Not clamped to 1..max and not reported to the listener.
	 */
	public void setCount(int count) {
		setValue(count);
	}

	public void setOnChange(OnRangeChangeListener listener) {
		this.listener = listener;
	}

	public int getValue() {
		return value;
	}

	private void setValue(int value) {
		this.value = value;
		countView.setText(String.valueOf(value));
	}

	@Override
	public void onClick(View v) {
		if (v == plusView && value < max)
			setValue(value + 1);
		else if (v == minusView && value > 1)
			setValue(value - 1);
		else
			return;
		// Reached only after a real change; a tap at a bound returns above, so the listener hears
		// nothing.
		if (listener != null)
			listener.onRangeChanged(value);
	}
}
