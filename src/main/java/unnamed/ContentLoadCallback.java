/*
 * Refresh callback that hands the view's current content info to its activity for display whenever
 * a refresh is signalled.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ContentShowView;

public final class ContentLoadCallback implements RefreshCallback{
	private ContentShowView view;

	public ContentLoadCallback(ContentShowView contentshowtoolView) {
		view = contentshowtoolView;

	}

	@Override
	public void onRefresh() {

		view.context.showContentInfo(view.contentshowInfo);

	}

}
