package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture: its media id, its kind (1 = local photo, 3 = the add tile), and its upload state.
 */
public final class AlbumItem2
  implements Parcelable
{
  public String imageId = "";
  public int type;
  public int state;
  public int progress;
  public int removable;

  public static final Parcelable.Creator<AlbumItem2> CREATOR = new Parcelable.Creator<AlbumItem2>()
  {
    public AlbumItem2 createFromParcel(Parcel in)
    {
      AlbumItem2 item = new AlbumItem2();
      item.imageId = in.readString();
      item.type = in.readInt();
      item.state = in.readInt();
      item.progress = in.readInt();
      item.removable = in.readInt();
      return item;
    }

    public AlbumItem2[] newArray(int size)
    {
      return new AlbumItem2[size];
    }
  };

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
