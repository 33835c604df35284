/*
 * Pairs a shop group id with the YunfeiInfo parsed from its Info object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The shipping of one shop group.
 */
public final class YunfeiItem
{
  public int groupId;
  public YunfeiInfo info;

  YunfeiItem(JSONObject json)
  {
    this.groupId = json.optInt("GroupId");
    this.info = new YunfeiInfo(json.optJSONObject("Info"));
  }
}
