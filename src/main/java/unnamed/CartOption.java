package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A discount a shop offers on an order: none (type 0), a coupon above a spending condition (1) or
 * a rebate (3). Its amount is what it takes off the total.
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

  public CartOption(JSONObject json)
  {
    this.type = json.optInt("Type");
    this.id = json.optInt("Id");
    this.stock = json.optInt("Stock");
    this.price = new ValueInfo(json.optString("Amount", "0"));
    this.value = this.price;
    this.amount = this.price;
    this.condition = new ValueInfo(json.optString("Condition", "0"));
    this.threshold = this.condition;
  }
}
