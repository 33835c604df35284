/*
 * Runnable that starts the list's loading through the list view's static start helper when run.
 */
package unnamed;

import cn.ralrotra.client3128840.view.MListView;

 public final class MListViewFirstLoadTask implements Runnable {
	    private MListView listView;

	    public MListViewFirstLoadTask(MListView listView)
	    {
	        this.listView = listView;
	    }

	    @Override
	    public void run() {
	    	MListView.startLoading(listView);
	    }
	}
