/*
 * Loads the view's generated HTML into its WebView as UTF-8 text with an empty base URL, blocking
 * network images first; the page-finished handler unblocks them.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ContentShowView;

public  final class LoadDataTask implements Runnable {

	private ContentShowView view;
	public LoadDataTask(ContentShowView contentshowtoolView) {
		view = contentshowtoolView;
	}

	@Override
	public void run() {
            try {
            	view.webView.getSettings().setBlockNetworkImage(true);
    			ApiClient.log("ZhuiDebug", "ReadyLoadData");
          				view.webView.loadDataWithBaseURL("",  view.getHtml(),"text/html", "utf-8", "");
    			ApiClient.log("ZhuiDebug","StartLoadData");
    		} catch (Exception e1) {

    		}
	}

}
