/*
 * Runnable that restarts the list's loading when run, through the same start helper as the first
 * load.
 */
package unnamed;

import cn.ralrotra.client3128840.view.MListView;

 public final class MListViewRefreshTask implements Runnable {

		    private MListView listView;

		    public MListViewRefreshTask(MListView listView)
		    {
		        this.listView = listView;
		    }

		    @Override
		    public void run() {
			MListView.startLoading(listView);
		    }
		}
