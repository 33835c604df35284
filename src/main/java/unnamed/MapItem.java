/*
 * Map data for one entry, copied key by key from JSON; each absent key leaves its field as an
 * empty string. Serializable lets the whole item be put into an Intent or Bundle extra.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Where an entry is on the map (degrees as text; "" for none) and what its map card shows.
 */
public final class MapItem
  implements Serializable
{
  public String latitude = "";
  public String longitude = "";
  public String title = "";
  public String imageUrl = "";
  public String address = "";
  /**
   * Kept as the server's text; nothing here converts or computes it.
   */
  public String distance = "";
  public String tel = "";

  public MapItem(JSONObject json)
  {
    this.latitude = json.optString("Latitude");
    this.longitude = json.optString("Longitude");
    this.title = json.optString("Title");
    this.imageUrl = json.optString("ImageUrl");
    this.address = json.optString("Address");
    this.distance = json.optString("Distance");
    this.tel = json.optString("Tel");
  }
}
