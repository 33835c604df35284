/*
 * Parses the id and picture URL of one entry with optString, so a missing key gives a default
 * value instead of an exception.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A picture of a content list that stands for a sub-list: tapping it loads the list with its id as parent.
 */
public class ImageData
{
  public String id = "";
  public String imageUrl = "";

  public ImageData(JSONObject json)
  {
    this.id = json.optString("ID");
    this.imageUrl = json.optString("ImageUrl");
  }
}
