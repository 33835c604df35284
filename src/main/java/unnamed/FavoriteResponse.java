/*
 * Parses the answer to a favourite change into a status plus the favourite record and its target.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Answer of adding or removing a favourite; favorite and target stay null when the answer has none.
 */
public final class FavoriteResponse
{
  public LoadResult status;
  public FavoriteItem favorite;
  public FavoriteItem target;

  public FavoriteResponse(JSONObject json)
  {
    // status is always built, whatever the answer holds.
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    if (json.optJSONObject("Favorite") != null)
      this.favorite = new FavoriteItem(json.optJSONObject("Favorite"));
    if (json.optJSONObject("Target") != null)
      this.target = new FavoriteItem(json.optJSONObject("Target"));
  }
}
