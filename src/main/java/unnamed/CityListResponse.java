/*
 * Parses a region's children into CityItem objects. hasChildren and hasCities both just say
 * whether any child was read, so an absent or empty "Cities" array makes both false.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The child regions of one region.
 */
public final class CityListResponse
  implements Serializable
{
  public LoadResult status;
  public ArrayList cities = new ArrayList();
  public boolean hasChildren;
  public boolean hasCities;

  public CityListResponse(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONArray list = json.optJSONArray("Cities");
    if (list != null)
      for (int i = 0; i < list.length(); i++)
        this.cities.add(new CityItem(list.optJSONObject(i)));
    this.hasChildren = !this.cities.isEmpty();
    this.hasCities = this.hasChildren;
  }
}
