/*
 * Reads one shop location from the server JSON; a missing key leaves its field "" or 0, because
 * optString and optInt never return null.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One shop location: what its row in the nearby list and its detail screen show.
 */
public final class AroundShopInfo
  implements Serializable
{
  public int id;
  public String name = "";
  public String imageUrl = "";
  public String hours = "";
  public String businessHours = "";
  public String distance = "";
  public int promoType;
  public int discountType;
  public String address = "";
  public String description = "";
  public String phone = "";
  public String url = "";
  public String price = "";

  public AroundShopInfo(JSONObject json)
  {
    this.id = json.optInt("LocID");
    this.name = json.optString("Name");
    this.imageUrl = json.optString("ImageUrl");
    // hours and businessHours end up as the same string, so either name can be read.
    this.hours = json.optString("BusinessHours");
    this.businessHours = this.hours;
    this.distance = json.optString("Distance");
    this.promoType = json.optInt("DiscountType");
    // promoType and discountType likewise hold the same "DiscountType" value.
    this.discountType = this.promoType;
    this.address = json.optString("Address");
    this.description = json.optString("Description");
    this.phone = json.optString("Phone");
    this.url = json.optString("Url");
    this.price = json.optString("Price");
  }
}
