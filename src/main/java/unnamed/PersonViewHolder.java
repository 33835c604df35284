/*
 * A plain holder whose empty constructor leaves every view null, so each field must be assigned
 * before the holder is read.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of a person detail row.
 */
final class PersonViewHolder
{
  ImageView avatar;
  ImageView image;
  ImageView extraImage;
  TextView name;
  TextView content;
  TextView extraTitle;
  TextView extraDescription;
  TextView note;
  TextView primaryStat;
  TextView secondaryStat;
  RelativeLayout extraLayout;

  PersonViewHolder(PersonDetailAdapter adapter, byte unused)
  {
  }
}
