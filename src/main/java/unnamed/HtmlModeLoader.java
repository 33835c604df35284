/*
 * Holds the HTML app's activity in a final field, fixed at construction.
 */
package unnamed;

import cn.ralrotra.client3128840.HtmlModeActivity;

/**
 * The HTML app that the init and its listeners work on.
 */
final class HtmlModeLoader
{
  final HtmlModeActivity activity;

  HtmlModeLoader(HtmlModeActivity activity)
  {
    this.activity = activity;
  }
}
