/*
 * Called once LoadContentTask has filled view.contentshowInfo; copies that page into the view,
 * then runs LoadDataTask.
 */
package unnamed;

import cn.ralrotra.client3128840.view.ContentShowView;

/**
 * Shows a page the reader loaded: adds it to the article, takes over its addresses and share text,
 * and lays the article out in the web view.
 */
final class ContentLoadedTask
  implements Runnable
{
  private LoadContentTask task;

  ContentLoadedTask(LoadContentTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    ContentShowView view = this.task.view;
    ContentShowInfo info = view.contentshowInfo;
    // Pages are appended, so each loaded page adds to the content already held.
    view.webcontent.append(info.content);
    view.OrgURL = info.orgUrl;
    view.webUrl = info.orgUrl.equals("") ? null : info.orgUrl;
    view.shareButton.setOnClickListener(new ShareClickListener(view, view.actionItem, info.shareInfo));
    view.context.showContentInfo(info);
    // run() is called directly, so LoadDataTask works on this thread, after the fields above are
    // set.
    new LoadDataTask(view).run();
  }
}
