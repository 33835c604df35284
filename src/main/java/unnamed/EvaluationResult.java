/*
 * Reads the answer to posting a comment: the status, and the stored comment when the server
 * returns one.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer to a sent comment: the comment as the server stored it.
 */
public final class EvaluationResult
{
  public LoadResult status;
  public CommentItem comment;

  public EvaluationResult(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    // comment stays null when the answer has no Comment object.
    if (json.optJSONObject("Comment") != null)
      this.comment = new CommentItem(json.optJSONObject("Comment"));
  }
}
