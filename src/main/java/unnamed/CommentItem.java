/*
 * Reads one comment from a JSON object into public fields that list rows read directly; every
 * field comes through an opt method, so a missing key gives 0, false or an empty string instead of
 * throwing.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One comment: who wrote it (whom a reply to it answers), its text and pictures.
 */
public final class CommentItem
  implements Serializable
{
  public long commentId;
  public long userId;
  public long replyUserId;
  public String nickname;
  public String avatarUrl;
  public String createTime;
  public String content;
  public int level;
  public boolean canDelete;
  public ArrayList images = new ArrayList();

  public CommentItem(JSONObject json)
  {
    this.commentId = json.optLong("CommentID");
    this.userId = json.optLong("UserID");
    // replyUserId starts as the author's id; code that wants a reply aimed at someone else must
    // set it after construction.
    this.replyUserId = this.userId;
    this.nickname = json.optString("NickName");
    this.avatarUrl = json.optString("AvatarUrl");
    this.createTime = json.optString("CreateTime");
    this.content = json.optString("Content");
    this.level = json.optInt("Level");
    this.canDelete = json.optBoolean("CanDelete");
    JSONArray pics = json.optJSONArray("Images");
    for (int i = 0; (pics != null) && (i < pics.length()); i++)
      this.images.add(pics.optString(i));
  }
}
