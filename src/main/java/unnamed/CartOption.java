/*
 * Parses one discount or coupon entry. price, value and amount are one shared ValueInfo, and
 * condition and threshold another, so a change through one name shows through the others.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A discount a shop offers on an order: none (type 0), a coupon above a spending condition (1) or
 * a rebate (3). Its amount is what it takes off the total. The user's coupon list holds the same
 * items (2 is free freight there); id 0 is a coupon the user holds, any other id an offer's log id.
 */
public final class CartOption
  implements Serializable
{
  public int type;
  public int id;
  public int stock;
  public boolean selected;
  public ValueInfo price;
  public ValueInfo value;
  public ValueInfo amount;
  public ValueInfo condition;
  public ValueInfo threshold;
  // A coupon of the user's list: its name, condition badge, validity, note and where it is used.
  public String title;
  public ValueInfo label;
  public boolean hasPeriod;
  public String startDate;
  public String endDate;
  public String note;
  public ActionItem action;

  public CartOption(JSONObject json)
  {
    this.type = json.optInt("Type");
    this.id = json.optInt("Id");
    this.stock = json.optInt("Stock");
    // A missing "Amount" or "Condition" defaults to "0".
    this.price = new ValueInfo(json.optString("Amount", "0"));
    this.value = this.price;
    this.amount = this.price;
    this.condition = new ValueInfo(json.optString("Condition", "0"));
    this.threshold = this.condition;
    this.title = json.optString("Title");
    this.label = ValueInfo.read(json, "Label");
    // False when absent; startDate and endDate are then "".
    this.hasPeriod = json.optBoolean("HasPeriod");
    this.startDate = json.optString("StartDate");
    this.endDate = json.optString("EndDate");
    this.note = json.optString("Note");
    // action stays null without an "Action" object.
    if (json.optJSONObject("Action") != null)
      this.action = new ActionItem(json.optJSONObject("Action"));
  }
}
