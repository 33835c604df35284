/*
 * Parses one module from JSON: its display settings, column count, title and its items from the
 * Items array, in order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One module of a module page: how its items are shown, its title and its items.
 */
public final class ModuleLayout
{
  // 0 sizes images from the items, 1..3 are 32, 48 and 64 dip icons, 4 is as wide as the content.
  public int displayType;
  public boolean hideText;
  // 0..9; 8 and 9 alternate two colors by row.
  public int backgroundStyle;
  // 0 none, 1 the alternate divider color, 2 the plain one.
  public int dividerStyle;
  // Always at least 1.
  public int columns = 1;
  public String title = "";
  public ArrayList<ModuleItem> items = new ArrayList<ModuleItem>();

  public ModuleLayout(JSONObject json)
  {
    this.displayType = json.optInt("DisplayType");
    this.hideText = json.optBoolean("HideText");
    this.backgroundStyle = json.optInt("BackgroundStyle");
    this.dividerStyle = json.optInt("DividerStyle");
    // Columns defaults to 1 when absent, and Math.max lifts 0 or any negative value to 1; for
    // example -2 becomes 1 while 3 stays 3.
    this.columns = Math.max(1, json.optInt("Columns", 1));
    this.title = json.optString("Title");
    JSONArray itemArray = json.optJSONArray("Items");
    if (itemArray != null)
      for (int i = 0; i < itemArray.length(); i++)
      {
        JSONObject itemJson = itemArray.optJSONObject(i);
        // Entries that are not JSON objects are skipped rather than failing, so items may hold
        // fewer entries than Items had.
        if (itemJson != null)
          this.items.add(new ModuleItem(itemJson));
      }
  }
}
