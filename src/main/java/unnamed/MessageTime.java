/*
 * Holds a time string and reformats it when format is called; the text is parsed again on each
 * call.
 */
package unnamed;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A time as the server sends it ("yyyy-MM-dd HH:mm:ss"), shown to the minute.
 */
public final class MessageTime
{
  private String text;

  public MessageTime(String text)
  {
    this.text = text;
  }

  public final CharSequence format()
  {
    try
    {
      // Drops the seconds from a parsed time. Text not in the "yyyy-MM-dd HH:mm:ss" pattern is
      // returned unchanged through the catch.
      return DateFormat.format("yyyy-MM-dd HH:mm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this.text));
    }
    catch (ParseException e)
    {
      return this.text;
    }
  }
}
