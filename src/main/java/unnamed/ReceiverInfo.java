/*
 * Built either empty or from a server receiver object. Fields are read with opt getters, so
 * missing strings become empty and missing numbers become 0 or false.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One receiver address of the user: codes of the picked regions, the street and the contact.
 */
public final class ReceiverInfo
  implements Serializable
{
  public int id;
  public String name = "";
  public String address = "";
  public String area = "";
  public String phone = "";
  public String mobile = "";
  public String postCode = "";
  public String fullAddress = "";
  public String areaCode = "";
  public String phoneExt = "";
  public int province;
  public int city;
  public int district;
  public int areaId;
  public int cityId;
  public boolean isDefault;

  /**
   * Leaves the strings empty and the numbers 0, for code that fills in the fields itself.
   */
  public ReceiverInfo()
  {
  }

  public ReceiverInfo(JSONObject json)
  {
    this.id = json.optInt("ReceiverId");
    this.name = json.optString("ReceiverName");
    this.address = json.optString("Address");
    this.area = json.optString("Area");
    this.phone = json.optString("Phone");
    this.mobile = json.optString("Mobile");
    this.postCode = json.optString("PostCode");
    this.fullAddress = json.optString("FullAddress");
    this.areaCode = json.optString("AreaCode");
    this.phoneExt = json.optString("PhoneExt");
    this.province = json.optInt("Province");
    this.city = json.optInt("City");
    this.district = json.optInt("District");
    // cityId and areaId copy City and District, so both pairs hold the same codes after parsing;
    // e.g. City 310100 gives both city and cityId the value 310100.
    this.cityId = this.city;
    this.areaId = this.district;
    // optBoolean reads true or the string "true" as true; anything else, or no value, gives false.
    this.isDefault = json.optBoolean("IsDefault");
  }
}
