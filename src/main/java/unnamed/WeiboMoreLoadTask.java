/*
 * Meant for a worker thread: the page request runs in run, and every view change is posted to the
 * view's handler. The progress dialog is dismissed on every path, including a failed request. Tab
 * 2 selects the comment list and any other tab the forward list.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

/**
 * Loads the next page of the listed tab (forwards or comments) and puts it before the list's
 * "load more" row, which goes at the last page.
 */
public final class WeiboMoreLoadTask
  implements Runnable
{
  private WeiboDetailPageView view;

  public WeiboMoreLoadTask(WeiboDetailPageView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    try
    {
      // With no next page nothing is requested, and the posted block only closes the dialog.
      DetailPage page = WeiboDetailPageView.getNextPage(this.view) == null ? null : ApiClient.getWeiboPage(WeiboDetailPageView.getActivity(this.view), WeiboDetailPageView.getNextPage(this.view));
      WeiboDetailPageView.getHandler(this.view).post(() -> {
        WeiboDetailPageView.getProgressDialog(this.view).dismiss();
        if (page == null)
          return;
        if (!page.status.success)
        {
          DialogUtil.showErrorDialog(WeiboDetailPageView.getActivity(this.view), page.status.message, page.status);
          return;
        }
        DetailCommentAdapter adapter = WeiboDetailPageView.getCurrentTab(this.view) == 2 ? WeiboDetailPageView.getCommentAdapter(this.view) : WeiboDetailPageView.getForwardAdapter(this.view);
        // Drops the trailing load-more row so the new items follow the old ones directly; the row
        // is added back only while another page exists.
        adapter.items.remove(adapter.items.size() - 1);
        adapter.items.addAll(page.items);
        if (page.nextPage != null)
          adapter.items.add(new SectionTitleItem(WeiboDetailPageView.getActivity(this.view).getString(R.string.error_loading)));
        // Storing the new next page makes the next call fetch the page after it, or nothing at the
        // end.
        WeiboDetailPageView.setNextPage(this.view, page.nextPage);
        adapter.notifyDataSetChanged();
        // The list height is recomputed because the row count just changed.
        this.view.setListViewHeightBasedOnChildren(WeiboDetailPageView.getListView(this.view));
      });
    }
    catch (Exception e)
    {
      e.printStackTrace();
      WeiboDetailPageView.getHandler(this.view).post(() -> WeiboDetailPageView.getProgressDialog(this.view).dismiss());
    }
  }
}
