/*
 * Parses a module page's background color and image, and its Modules array into ModuleLayout
 * objects in order. ModuleInfo builds it, and a missing array leaves modules empty.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A module page: its background and its modules, each a titled grid of items.
 */
public final class ModulePage
{
  // A color of 0 means none was set.
  public int backgroundColor;
  public String backgroundImage = "";
  public ArrayList<ModuleLayout> modules = new ArrayList<ModuleLayout>();

  public ModulePage(JSONObject json)
  {
    this.backgroundColor = json.optInt("BackgroundColor");
    this.backgroundImage = json.optString("BackgroundImage");
    JSONArray moduleArray = json.optJSONArray("Modules");
    if (moduleArray != null)
      for (int i = 0; i < moduleArray.length(); i++)
      {
        JSONObject moduleJson = moduleArray.optJSONObject(i);
        // Non-object entries are skipped, so module indices need not match the JSON array.
        if (moduleJson != null)
          this.modules.add(new ModuleLayout(moduleJson));
      }
  }
}
