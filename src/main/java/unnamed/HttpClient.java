/*
 * Blocking HTTP helpers built on HttpURLConnection. They do network I/O inline, so they must run
 * off the main thread. readAll and read are the shared core: readAll opens a GET with a 10 s
 * connect and 20 s read timeout and drains the body, and request and loadBitmap build on it. post
 * and upload open their own POST connections with the same timeouts and reuse read for the answer.
 * Every method disconnects in a finally block and throws on any failure, including answers that
 * are not JSON.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * GETs from the server, POSTs forms, and uploads pictures to it.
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
      // getInputStream throws for error status codes, so a 4xx or 5xx answer surfaces as an
      // exception, not as bytes.
      return read(conn.getInputStream());
    }
    finally
    {
      conn.disconnect();
    }
  }

  private static byte[] read(InputStream in) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    // Reads in 8 KiB chunks until a read returns no bytes; the stream is closed here, so callers
    // must not use it again.
    for (int n = in.read(buf); n > 0; n = in.read(buf))
      out.write(buf, 0, n);
    in.close();
    return out.toByteArray();
  }

  /** A JSON answer; cacheTime, useCache and flag are kept for the callers and not used. */
  public static JSONObject request(Context context, String url, int cacheTime, boolean useCache, boolean flag) throws Exception
  {
    ApiClient.log("HttpClient", url);
    // The whole body is decoded as UTF-8 and must be one JSON object, or the JSONObject
    // constructor throws.
    return new JSONObject(new String(readAll(url), "UTF-8"));
  }

  /** POSTs the form body (kept out of the URL and its log) to url and answers the JSON. */
  public static JSONObject post(Context context, String url, String body) throws Exception
  {
    ApiClient.log("HttpClient", url);
    HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
    conn.setConnectTimeout(10000);
    conn.setReadTimeout(20000);
    // setDoOutput has to come before getOutputStream, and the body is written in full before the
    // answer is read.
    conn.setDoOutput(true);
    conn.setRequestMethod("POST");
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try
    {
      OutputStream out = conn.getOutputStream();
      out.write(body.getBytes("UTF-8"));
      out.close();
      return new JSONObject(new String(read(conn.getInputStream()), "UTF-8"));
    }
    finally
    {
      conn.disconnect();
    }
  }

  /**
   * POSTs the parts as multipart form data to url?params and answers the JSON. While the body goes
   * out, the share sent is posted through the handler as the item's progress.
   */
  public static JSONObject upload(Context context, String url, String params, FilePart[] parts, Handler handler, final BaseAdapter adapter, final SelectedPic item) throws Exception
  {
    ApiClient.log("HttpClient", url);
    // The boundary is unique per call because it ends in the current millisecond count, and it
    // must not occur inside any part's data.
    String boundary = "----upload" + System.currentTimeMillis();
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    for (FilePart part : parts)
    {
      // Each part gets its boundary line, its disposition and type headers, and a blank line,
      // followed by its bytes and a CRLF.
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.contentType + "\r\n\r\n").getBytes("UTF-8"));
      body.write(part.data);
      body.write("\r\n".getBytes("UTF-8"));
    }
    // The closing boundary, with two trailing dashes, ends the body after all parts.
    body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    // The whole body is built in memory first, so that its length is known for fixed-length
    // streaming.
    byte[] data = body.toByteArray();
    HttpURLConnection conn = (HttpURLConnection)new URL(url + "?" + params).openConnection();
    conn.setConnectTimeout(10000);
    conn.setReadTimeout(20000);
    conn.setDoOutput(true);
    conn.setRequestMethod("POST");
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    // Fixed-length mode streams the body without buffering it again, so the progress below follows
    // the bytes actually handed to the connection.
    conn.setFixedLengthStreamingMode(data.length);
    try
    {
      OutputStream out = conn.getOutputStream();
      for (int sent = 0; sent < data.length; )
      {
        int n = Math.min(4096, data.length - sent);
        out.write(data, sent, n);
        sent += n;
        // Percent sent so far: e.g. a 10000-byte body reports 4096*100/10000 = 40, then 81, then
        // 100 after three writes.
        final int progress = sent * 100 / data.length;
        // The update runs on the handler's thread, so the item and adapter are changed there and
        // not on this network thread; progress is a final copy taken per chunk.
        handler.post(() -> {
          item.progress = progress;
          adapter.notifyDataSetChanged();
        });
      }
      out.close();
      return new JSONObject(new String(read(conn.getInputStream()), "UTF-8"));
    }
    finally
    {
      conn.disconnect();
    }
  }

  public static Bitmap loadBitmap(Context context, String url) throws Exception
  {
    byte[] data = readAll(url);
    // BitmapFactory answers null when the bytes cannot be decoded as an image.
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }
}
