/*
 * Wraps one SharedPreferences. Reads return "" or false for absent keys. Each write opens its own
 * editor and commits it at once, synchronously, so the value is stored when the put returns.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsHelper
{
  private SharedPreferences prefs;

  public PrefsHelper(SharedPreferences prefs)
  {
    this.prefs = prefs;
  }

  public final String getString(String key)
  {
    return this.prefs.getString(key, "");
  }

  public final boolean getBoolean(String key)
  {
    return this.prefs.getBoolean(key, false);
  }

  public final void putString(String key, String value)
  {
    this.prefs.edit().putString(key, value).commit();
  }

  public final void putBoolean(String key, boolean value)
  {
    this.prefs.edit().putBoolean(key, value).commit();
  }
}
