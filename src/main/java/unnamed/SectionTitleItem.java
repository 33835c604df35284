/*
 * Builds a DetailItem from an empty JSON object, so only sectionTitle carries data.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The row at the end of a list that loads its next page.
 */
public final class SectionTitleItem
  extends DetailItem
{
  public SectionTitleItem(String title)
  {
    super(new JSONObject());
    this.sectionTitle = title;
  }
}
