/*
 * Builds a plain-text ACTION_SEND from the intent's extras, opens the system chooser with it, and
 * finishes at once, so this screen never shows anything of its own.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands what a screen shares ("Title", "Description", "ImageURL") to the system's share chooser,
 * then closes.
 */
public class ShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("Title");
		// The text starts with the title, or with nothing when it is absent, and adds each
		// non-empty description and image URL on its own line; for example title "Shoes" and URL
		// "u" give "Shoes\nu".
		StringBuilder text = new StringBuilder(title == null ? "" : title);
		for (String key : new String[] { "Description", "ImageURL" }) {
			String value = getIntent().getStringExtra(key);
			if (value != null && !value.equals(""))
				text.append('\n').append(value);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// The subject is the raw title extra, which may be null.
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		startActivity(Intent.createChooser(send, getString(R.string.share_chooser)));
		finish();
	}
}
