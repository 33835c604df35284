/*
 * Background task that fetches one page of goods, 20 per page, for the list's action and current
 * page, and stores the result on the list. A failed status posts a toast with its message. A
 * non-empty success updates paging and the last-page flag, then shows the data. An exception posts
 * an error toast.
 */
package unnamed;

import cn.ralrotra.client3128840.view.MListView;

 public final class MListViewLoadTask implements Runnable {
	    final MListView listView;

	    public MListViewLoadTask(MListView listView)
	    {
	        this.listView = listView;
	    }

	    @Override
	    public void run() {
	        try {
	        	MListView.setResult(listView, ApiClient.getGoodsList(MListView.getActivity(listView), MListView.getActionItem(listView).actionParam, MListView.getCurrentPage(listView), 20));

	            if (!MListView.getResult(listView).status.success)
	            {
	                MListView.getUiHandler(listView).post(new LoadSuccessToast(this));

	            }
	            else
	            {
	                // An empty successful page changes neither paging nor the shown items.
	                if (MListView.getResult(listView).items.size() > 0)
	                {

	                    if (MListView.getResult(listView).paging != null)
	                    {
	                    	MListView.setCurrentPage(listView,MListView.getResult(listView).paging.page);

	                    	MListView.setPageCount(listView,MListView.getResult(listView).paging.pageCount);
	                        // For page 3 of 3 the list is marked as on its last page.
	                        if (MListView.getCurrentPage(listView) == MListView.getPageCount(listView))
	                        	MListView.getListView(listView).isLastPage = true;
	                        else
	                        	MListView.getListView(listView).isLastPage = false;
	                    }

	                   MListView.showData(listView);
	                }

	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            MListView.getUiHandler(listView).post(new LoadErrorToast(this, e));

	        }
	    }
	}
