/*
 * An EditText whose getMessage and setMessage read and write its text as a plain String.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat's input field.
 */
public class MessageEditText extends EditText {
	public MessageEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getMessage() {
		return getText().toString();
	}

	public void setMessage(String message) {
		setText(message);
	}
}
