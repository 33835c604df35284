/*
 * Parses the reader's page response; person entries become PersonInfoItem objects and the status
 * becomes a LoadResult, while missing keys give empty strings, zero or empty lists.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of an article for the reader: its HTML, the paging, where it comes from and how it is shared.
 */
public final class ContentShowInfo
{
  public LoadResult result;
  public String title = "";
  public String content = "";
  public int page;
  public int pageCount;
  // The article's own address; "" when it has none.
  public String orgUrl = "";
  public ShareInfo shareInfo = new ShareInfo();
  // The rows a person detail page lists under its HTML (PersonInfoItem).
  public ArrayList persons = new ArrayList();

  public ContentShowInfo(JSONObject json)
  {
    this.result = new LoadResult(json.optJSONObject("StatusInfo"));
    this.title = json.optString("Title");
    this.content = json.optString("Content");
    this.page = json.optInt("Page");
    this.pageCount = json.optInt("PageCount");
    this.orgUrl = json.optString("OrgUrl");
    // Only the share title comes from the response; the other ShareInfo fields keep what new
    // ShareInfo() set.
    this.shareInfo.title = json.optString("ShareTitle");
    JSONArray personArray = json.optJSONArray("Persons");
    // A missing Persons array leaves persons empty.
    for (int i = 0; (personArray != null) && (i < personArray.length()); i++)
      this.persons.add(new PersonInfoItem(personArray.optJSONObject(i)));
  }
}
