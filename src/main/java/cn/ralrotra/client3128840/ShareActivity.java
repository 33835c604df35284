package cn.ralrotra.client3128840;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares a title (and a description) with the apps that take text, then closes.
 */
public class ShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("Title");
		if (getIntent().getStringExtra("Description") != null)
			text = text + "\n" + getIntent().getStringExtra("Description");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("Title"));
		send.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, getString(R.string.share_chooser)));
		finish();
	}
}
