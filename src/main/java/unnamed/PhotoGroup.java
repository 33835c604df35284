/*
 * Parses the "Photos" array of an upload answer into PhotoItem objects, in the server's order.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to an uploaded picture: the pictures the server stored (PhotoItem). An answer without
 * them throws, so the upload counts as failed.
 */
public final class PhotoGroup
{
  public ArrayList photos = new ArrayList();

  public PhotoGroup(JSONObject json) throws Exception
  {
    // getJSONArray throws when "Photos" is missing or is not an array; an empty array gives an
    // empty list.
    JSONArray photoArray = json.getJSONArray("Photos");
    for (int i = 0; i < photoArray.length(); i++)
      this.photos.add(new PhotoItem(photoArray.getJSONObject(i)));
  }
}
