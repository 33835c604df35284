/*
 * Reads a list answer's page number and page count; a missing key gives 0.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Which page of a list an answer holds, and how many pages there are.
 */
public final class FeedPaging
  implements Serializable
{
  public int pageNumber;
  public int pageCount;

  public FeedPaging(JSONObject json)
  {
    this.pageNumber = json.optInt("Page");
    this.pageCount = json.optInt("PageCount");
  }
}
