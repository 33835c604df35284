/*
 * Posted by DataLoadTask when the fetched page reports failure. On the UI thread it hands the
 * failure result to the view's showLoadResult along with the host activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CListGridImgTxtView;

import java.util.ArrayList;
import java.util.HashMap;

final class LoadFinishTask implements Runnable {
	private LoadResult result;
	private String title;
	private DataLoadTask outer;

	LoadFinishTask(DataLoadTask outer, LoadResult result, String title) {
		this.outer = outer;
		this.result = result;
		this.title = title;
	}

	public final void run() {
		outer.view.showLoadResult(CListGridImgTxtView.getHostActivity(outer.view), this.result);
		ArrayList localArrayList = new ArrayList();
		HashMap localHashMap = new HashMap();
		localHashMap.put("text", title);
		localArrayList.add(localHashMap);
	}
}
