/*
 * Parses a post-like item and recurses into the forwarded post; missing parts give an empty user,
 * no segments and zero counts.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A post, a comment or a forward: who wrote it, its text, its picture (null when none) and the
 * post it forwards (null when none). A non-empty sectionTitle marks a list's "load more" row.
 */
public class DetailItem
  implements Serializable
{
  public DynamicUser user;
  public ArrayList<TextSegment> segments = new ArrayList<TextSegment>();
  public ProfilePicItem image;
  public DetailItem forwarded;
  public int forwardCount;
  public int commentCount;
  public String time = "";
  public String sectionTitle = "";

  public DetailItem(JSONObject json)
  {
    // An absent User object is replaced by an empty one, so user is non-null after construction,
    // though its fields then hold defaults.
    this.user = new DynamicUser(json.optJSONObject("User") != null ? json.optJSONObject("User") : new JSONObject());
    JSONArray list = json.optJSONArray("Segments");
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.segments.add(new TextSegment(list.optJSONObject(i)));
    if (json.optJSONObject("Image") != null)
      this.image = new ProfilePicItem(json.optJSONObject("Image"));
    // Each level of forwarding parses the same way, so a forwarded post may itself hold a
    // forwarded post.
    if (json.optJSONObject("Forwarded") != null)
      this.forwarded = new DetailItem(json.optJSONObject("Forwarded"));
    this.forwardCount = json.optInt("ForwardCount");
    this.commentCount = json.optInt("CommentCount");
    // The constructor never sets sectionTitle, so every parsed item starts as an ordinary row.
    this.time = json.optString("Time");
  }
}
