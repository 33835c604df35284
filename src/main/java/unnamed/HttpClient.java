package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * GETs from the server.
 */
public final class HttpClient
{
  static byte[] readAll(String url) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
    conn.setConnectTimeout(10000);
    conn.setReadTimeout(20000);
    try
    {
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n = in.read(buf); n > 0; n = in.read(buf))
        out.write(buf, 0, n);
      in.close();
      return out.toByteArray();
    }
    finally
    {
      conn.disconnect();
    }
  }

  /** A JSON answer; cacheTime, useCache and flag are kept for the callers and not used. */
  public static JSONObject request(Context context, String url, int cacheTime, boolean useCache, boolean flag) throws Exception
  {
    ApiClient.log("HttpClient", url);
    return new JSONObject(new String(readAll(url), "UTF-8"));
  }

  public static Bitmap loadBitmap(Context context, String url) throws Exception
  {
    byte[] data = readAll(url);
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }
}
