/*
 * Returns to the main activity when the toolbar's home row is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.main;

/**
 * 点击主页的监听器
 * 
 */
final class HomeClickListener implements View.OnClickListener {

	private ImageListAdapter adapter;

	HomeClickListener(ImageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, main.class);
		// CLEAR_TOP plus SINGLE_TOP reuses an existing main instance and finishes the activities
		// above it, rather than stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		adapter.context.startActivity(intent);
	}
}
