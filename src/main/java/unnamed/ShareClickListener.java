/*
 * Starts the share screen for the captured action item, passing the item and the share title as
 * intent extras named ActionItem and Title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.ShareActivity;
import cn.ralrotra.client3128840.view.ContentShowView;

public final class ShareClickListener implements View.OnClickListener {
	private ContentShowView view;
	private ActionItem actionItem;
	private ShareInfo shareInfo;

	public ShareClickListener(ContentShowView contentshowView, ActionItem item,
			ShareInfo shareInfo) {
		view = contentshowView;
		actionItem = item;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view.context, ShareActivity.class);

		// The item goes into the intent as an extra, so its type must be serializable or
		// parcelable.
		intent.putExtra("ActionItem", actionItem);
		intent.putExtra("Title", shareInfo.title);
		view.context.startActivity(intent);

	}
}
