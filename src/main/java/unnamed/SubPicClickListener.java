/*
 * Click handler that opens ImageViewDialogActivity with the forwarded item's picture URL as the
 * "SourceID" extra. The URL is read on click, so the forwarded item's image must be non-null then.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewDialogActivity;

final class SubPicClickListener implements View.OnClickListener {
	private DetailPageRunnable pageRunnable;
	private DetailItem item;

	SubPicClickListener(DetailPageRunnable pageRunnable, DetailItem item) {
		this.pageRunnable = pageRunnable;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(pageRunnable.activity,
				ImageViewDialogActivity.class);
		it.putExtra("SourceID",
				item.image.url);
		pageRunnable.activity.startActivity(it);
	}
}
