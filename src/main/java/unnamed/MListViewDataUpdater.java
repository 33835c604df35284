/*
 * Merges the latest goods result into the list and refreshes the screen. Later pages are appended
 * and page 1 replaces the items. The adapter is created and attached on first use; after that it
 * is given the current list and notified.
 */
package unnamed;

import cn.ralrotra.client3128840.view.MListView;

/**
 * 刷新数据并显示的任务
 */

public final class MListViewDataUpdater implements Runnable {

	       private MListView listView;

	        public MListViewDataUpdater(MListView listView)
	        {
	            this.listView = listView;
	        }

	        @Override
	        public void run()
	        {
	            // Page 2 or higher appends, so pages pile up as the user scrolls; page 1 or lower
	            // replaces the list.
	            if (MListView.getCurrentPage(listView) > 1)
	            	MListView.getItems(listView).addAll(MListView.getResult(listView).items);
	            else
		        	MListView.setItems(listView, MListView.getResult(listView).items);

	            if (MListView.getListAdapter(listView) == null)
	            {
	            	MListView.setListAdapter(listView,new MListAdapter(listView,MListView.getActivity(listView),MListView.getRenderConfig(listView), MListView.getItems(listView)));
	            	MListView.getListView(listView).setAdapter(MListView.getListAdapter(listView));
	            }
	            else
	            {
	            	MListView.getListAdapter(listView).items = MListView.getItems(listView);
	            	MListView.getListAdapter(listView).notifyDataSetChanged();
	            }


	        }
	    }
