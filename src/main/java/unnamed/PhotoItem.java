/*
 * Reads the stored picture's numeric "ID"; a missing or non-numeric one becomes 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A picture the server stored; its id goes with the evaluation.
 */
public final class PhotoItem
{
  public int id;

  public PhotoItem(JSONObject json)
  {
    this.id = json.optInt("ID");
  }
}
