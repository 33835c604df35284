/*
 * Parses a post detail response; the status is always built, and each other part is built only
 * when its JSON object is present.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A post with the first page of its forwards and of its comments, and the actions that comment on
 * or forward it (null when the post offers none).
 */
public final class DetailResponse
  implements Serializable
{
  public LoadResult status;
  public DetailItem item;
  public DetailPage forwardPage;
  public DetailPage commentPage;
  public ActionItem commentAction;
  public ActionItem forwardAction;

  public DetailResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    if (json.optJSONObject("Item") != null)
      this.item = new DetailItem(json.optJSONObject("Item"));
    // Forwards and comments each become a DetailPage with its own status and next page.
    if (json.optJSONObject("Forwards") != null)
      this.forwardPage = new DetailPage(json.optJSONObject("Forwards"));
    if (json.optJSONObject("Comments") != null)
      this.commentPage = new DetailPage(json.optJSONObject("Comments"));
    // The actions stay null when absent; the detail buttons pass them straight to handleAction.
    if (json.optJSONObject("CommentAction") != null)
      this.commentAction = new ActionItem(json.optJSONObject("CommentAction"));
    if (json.optJSONObject("ForwardAction") != null)
      this.forwardAction = new ActionItem(json.optJSONObject("ForwardAction"));
  }
}
