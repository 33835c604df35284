/*
 * Runs on the handler and reads the view's OrgTitle at that moment, not when the task was made.
 */
package unnamed;

/**
 * Shows a loaded page's title as the screen's title; a page without one keeps the item's.
 */
final class PageFinishedTask
  implements Runnable
{
  private InnerWebViewClient client;

  PageFinishedTask(InnerWebViewClient client)
  {
    this.client = client;
  }

  @Override
  public final void run()
  {
    // OrgTitle must be non-null here, since equals is called on it.
    if (!this.client.view.OrgTitle.equals(""))
      this.client.view.context.setActionTitle(this.client.view.OrgTitle);
  }
}
