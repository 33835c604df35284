/*
 * Groups picture ids under a media key and a display name.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One album of the device's pictures (a media store bucket). Entry 0 of imageIds is the camera
 * tile; selectedFlags runs parallel to imageIds.
 */
public final class AlbumItem
{
  public String key;
  public String name;
  public ArrayList imageIds = new ArrayList();
  public ArrayList selectedFlags = new ArrayList();

  public AlbumItem(String key, String name)
  {
    this.key = key;
    this.name = name;
    // Both lists get one entry so that index 0 holds id 0 and flag false, keeping the two lists in
    // step.
    this.imageIds.add(Integer.valueOf(0));
    this.selectedFlags.add(Boolean.valueOf(false));
  }
}
