/*
 * Parcelable, so that pictures can pass through intents and saved state; writeToParcel and CREATOR
 * must use the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture: its media id, its kind (1 = local photo, 3 = the add tile), and its upload state.
 */
public final class SelectedPic
  implements Parcelable
{
  public String imageId = "";
  public int type;
  public int state;
  public int progress;
  public int removable;

  public static final Parcelable.Creator<SelectedPic> CREATOR = new Parcelable.Creator<SelectedPic>()
  {
    // Reads the fields back in exactly the order writeToParcel writes them: id, type, state,
    // progress, removable. Changing the order on one side alone mixes up the values.
    public SelectedPic createFromParcel(Parcel in)
    {
      SelectedPic item = new SelectedPic();
      item.imageId = in.readString();
      item.type = in.readInt();
      item.state = in.readInt();
      item.progress = in.readInt();
      item.removable = in.readInt();
      return item;
    }

    public SelectedPic[] newArray(int size)
    {
      return new SelectedPic[size];
    }
  };

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    out.writeString(this.imageId);
    out.writeInt(this.type);
    out.writeInt(this.state);
    out.writeInt(this.progress);
    out.writeInt(this.removable);
  }
}
