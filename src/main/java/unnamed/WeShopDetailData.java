/*
 * Parses the detail answer in one pass. Each nested part starts as an empty default and is filled
 * or replaced only when its JSON is present, so the page can read settings, album, goods,
 * shareInfo and both lists without null checks. favoriteInfo's two items stay null unless a
 * Favorite object is present. Comments become CommentItem and buyers ProfilePicItem, each kept in
 * server order. The strings helper turns any JSON array into a list of strings and serves the
 * album and the spec lists alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A goods item as the detail page shows it: pictures, price, specs with their skus, the user's
 * favourite, what to share, comments and buyers. It travels in Intents under "WeShopItemInfo".
 */
public final class WeShopDetailData
  implements Serializable
{
  public LoadResult status;
  public Settings settings = new Settings();
  public boolean listSource;
  public Album album = new Album();
  public Goods goods = new Goods();
  public FavoriteInfo favoriteInfo = new FavoriteInfo();
  public ShareInfo shareInfo = new ShareInfo();
  public ArrayList comments = new ArrayList();
  public ArrayList buyers = new ArrayList();

  public WeShopDetailData(JSONObject json)
  {
    this.status = new LoadResult(json.optJSONObject("StatusInfo"));
    JSONObject settingsJson = json.optJSONObject("Settings");
    if (settingsJson != null)
      this.settings.showList = settingsJson.optBoolean("ShowList");
    this.listSource = json.optBoolean("ListSource");
    JSONObject albumJson = json.optJSONObject("Album");
    if (albumJson != null)
      this.album.pics = strings(albumJson.optJSONArray("Pics"));
    JSONObject goodsJson = json.optJSONObject("Goods");
    if (goodsJson != null)
      this.goods = new Goods(goodsJson);
    JSONObject favoriteJson = json.optJSONObject("Favorite");
    if (favoriteJson != null)
    {
      this.favoriteInfo.favorited = favoriteJson.optBoolean("Favorited");
      // Both items are built only inside this branch, so they stay null when there is no Favorite
      // object.
      this.favoriteInfo.favorite = new FavoriteItem(favoriteJson.optJSONObject("Favorite"));
      this.favoriteInfo.target = new FavoriteItem(favoriteJson.optJSONObject("Target"));
    }
    JSONObject shareJson = json.optJSONObject("Share");
    if (shareJson != null)
      this.shareInfo.title = shareJson.optString("Title");
    JSONArray array = json.optJSONArray("Comments");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.comments.add(new CommentItem(array.optJSONObject(i)));
    array = json.optJSONArray("Buyers");
    for (int i = 0; (array != null) && (i < array.length()); i++)
      this.buyers.add(new ProfilePicItem(array.optJSONObject(i)));
  }

  /**
   * Returns a new list even for a null array; each entry goes through optString, so a number
   * becomes its text.
   */
  static ArrayList strings(JSONArray array)
  {
    ArrayList list = new ArrayList();
    for (int i = 0; (array != null) && (i < array.length()); i++)
      list.add(array.optString(i));
    return list;
  }

  public static final class Settings
    implements Serializable
  {
    public boolean showList;
  }

  public static final class Album
    implements Serializable
  {
    public ArrayList pics = new ArrayList();
  }

  public static final class Price
    implements Serializable
  {
    public String symbol = "";
    /**
     * A missing price reads as "0".
     */
    public String value = "0";
  }

  public static final class FavoriteInfo
    implements Serializable
  {
    public boolean favorited;
    public FavoriteItem favorite;
    public FavoriteItem target;
  }

  /**
   * The goods themselves. skus holds one entry per first-spec/second-spec pair, row by row
   * (first * secondSpecs.size() + second), null where the pair is not sold.
   */
  public static final class Goods
    implements Serializable
  {
    public long id;
    public long shopId;
    public String url = "";
    public String title = "";
    public String description = "";
    public int commentCount;
    public Price price = new Price();
    public ArrayList firstSpecs = new ArrayList();
    public ArrayList secondSpecs = new ArrayList();
    public boolean hasSecondSpec;
    public SkuInfo[] skus = new SkuInfo[0];

    Goods()
    {
    }

    Goods(JSONObject json)
    {
      this.id = json.optLong("ID");
      this.shopId = json.optLong("ShopID");
      this.url = json.optString("Url");
      this.title = json.optString("Title");
      this.description = json.optString("Description");
      this.commentCount = json.optInt("CommentCount");
      JSONObject priceJson = json.optJSONObject("Price");
      if (priceJson != null)
      {
        this.price.symbol = priceJson.optString("Symbol");
        this.price.value = priceJson.optString("Value", "0");
      }
      this.firstSpecs = strings(json.optJSONArray("FirstSpecs"));
      this.secondSpecs = strings(json.optJSONArray("SecondSpecs"));
      // hasSecondSpec is derived from the list, not read from JSON.
      this.hasSecondSpec = this.secondSpecs.size() > 0;
      // width is the row length. With no second specs each first spec gets a single cell, at index
      // First + Second.
      int width = this.hasSecondSpec ? this.secondSpecs.size() : 1;
      // For example, 3 first specs and 2 second specs give 6 cells; pairs the server leaves out
      // stay null.
      this.skus = new SkuInfo[this.firstSpecs.size() * width];
      JSONArray array = json.optJSONArray("Skus");
      for (int i = 0; (array != null) && (i < array.length()); i++)
      {
        JSONObject sku = array.optJSONObject(i);
        // First 1 and Second 1 with width 2 land at index 3; a pair outside the grid throws
        // ArrayIndexOutOfBoundsException out of the constructor.
        this.skus[sku.optInt("First") * width + sku.optInt("Second")] = new SkuInfo(sku);
      }
    }
  }
}
