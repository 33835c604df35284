/*
 * Builds the parts of every request URL: the server root, taken from a string resource unless a
 * non-empty override is given, and a shared query tail carrying the current login string.
 */
package unnamed;

import android.content.Context;

import cn.ralrotra.client3128840.R;

import java.net.URLEncoder;

/**
 * Where the server is and what every request tells it.
 */
public final class AppConfig
{
  public static final String extension = "json";
  /**
   * Empty until a login or auto-registration sets it, which still yields "&loginstr=".
   */
  public static String loginStr = "";

  /** The server root, without a trailing slash; a non-empty override wins. */
  public static String getBaseUrl(Context context, String override)
  {
    if ((override != null) && (!override.equals("")))
      return override;
    return context.getString(R.string.server_url);
  }

  /** The common tail of every request, beginning with "&", that names the logged-in user. */
  public static String getCommonParams(Context context)
  {
    // URLEncoder's checked exception must be caught; the fallback sends an empty login string.
    try
    {
      return "&loginstr=" + URLEncoder.encode(loginStr, "UTF-8");
    }
    catch (Exception e)
    {
      return "&loginstr=";
    }
  }
}
