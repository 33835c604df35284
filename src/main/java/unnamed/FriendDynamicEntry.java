/*
 * Parses one feed entry from JSON into plain fields, optional cards and sections, and a detail
 * part.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of a user's feed: who wrote it, its text and pictures, and the cards and sections it
 * links to. A part the entry lacks stays null.
 */
public class FriendDynamicEntry
  implements Serializable
{
  public long id;
  public DynamicUser user;
  public String title = "";
  public String content = "";
  public String time = "";
  public ArrayList images = new ArrayList();
  public int likeCount;
  public int commentCount;
  public ActionItem action;
  public ShopItem banner;
  public ShopItem goods;
  public ShopItem footer;
  public ShopSection shopSection;
  public ShopSection listSection;
  public DynamicDetail detail;

  public FriendDynamicEntry(JSONObject json)
  {
    // Missing numbers read as 0 and missing strings as "".
    this.id = json.optLong("ID");
    // An empty object is used when User is absent, so user is never null and its fields take their
    // defaults.
    this.user = new DynamicUser(json.optJSONObject("User") != null ? json.optJSONObject("User") : new JSONObject());
    this.title = json.optString("Title");
    this.content = json.optString("Content");
    this.time = json.optString("Time");
    JSONArray list = json.optJSONArray("Images");
    // Each element is read as a string; a missing Images array leaves the list empty.
    for (int i = 0; (list != null) && (i < list.length()); i++)
      this.images.add(list.optString(i));
    this.likeCount = json.optInt("LikeCount");
    this.commentCount = json.optInt("CommentCount");
    if (json.optJSONObject("Action") != null)
      this.action = new ActionItem(json.optJSONObject("Action"));
    // Banner, Goods and Footer all become ShopItem, and the two section keys both become
    // ShopSection.
    if (json.optJSONObject("Banner") != null)
      this.banner = new ShopItem(json.optJSONObject("Banner"));
    if (json.optJSONObject("Goods") != null)
      this.goods = new ShopItem(json.optJSONObject("Goods"));
    if (json.optJSONObject("Footer") != null)
      this.footer = new ShopItem(json.optJSONObject("Footer"));
    if (json.optJSONObject("ShopSection") != null)
      this.shopSection = new ShopSection(json.optJSONObject("ShopSection"));
    if (json.optJSONObject("ListSection") != null)
      this.listSection = new ShopSection(json.optJSONObject("ListSection"));
    // detail, like user, is always built, from an empty object when Detail is missing, so it
    // always has a goods list.
    this.detail = new DynamicDetail(json.optJSONObject("Detail") != null ? json.optJSONObject("Detail") : new JSONObject());
  }
}
