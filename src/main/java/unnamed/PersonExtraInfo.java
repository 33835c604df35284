/*
 * Parses the Extra object of a person row. Every field, the two stats included, is kept as a
 * string, and an absent key gives an empty string.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The extra block of a person detail row: a title, a description, a picture and two stats.
 */
public final class PersonExtraInfo
  implements Serializable
{
  public String title;
  public String description;
  public String imageUrl;
  public String primaryStat;
  public String secondaryStat;

  public PersonExtraInfo(JSONObject json)
  {
    this.title = json.optString("Title");
    this.description = json.optString("Description");
    this.imageUrl = json.optString("ImageUrl");
    this.primaryStat = json.optString("PrimaryStat");
    this.secondaryStat = json.optString("SecondaryStat");
  }
}
