package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.PersonDetailPageView;

import java.util.ArrayList;

/**
 * Binds PersonInfoItem rows. An empty string hides the matching view. Every text and URL field
 * must be non-null, since equals is called on it.
 */
public final class PersonDetailAdapter extends BaseAdapter
{
  BaseActivity activity;
  private LayoutInflater inflater;
  private ArrayList items;

  public PersonDetailAdapter(PersonDetailPageView pageView, BaseActivity activity, ArrayList items)
  {
    this.items = items;
    this.activity = activity;
    this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    PersonInfoItem item = (PersonInfoItem)this.items.get(position);
    if (item != null)
    {
      PersonViewHolder holder;
      // The instanceof check keeps a recycled view with a different tag from being cast.
      if ((convertView != null) && (convertView.getTag() != null) && ((convertView.getTag() instanceof PersonViewHolder)))
      {
        holder = (PersonViewHolder)convertView.getTag();
      }
      else
      {
        // The (byte) 0 argument only selects the constructor.
        holder = new PersonViewHolder(this, (byte)0);
        convertView = this.inflater.inflate(R.layout.person_row_social, null);
        holder.avatar = convertView.findViewById(R.id.row_image);
        holder.name = convertView.findViewById(R.id.person_name);
        holder.content = convertView.findViewById(R.id.person_content);
        holder.image = convertView.findViewById(R.id.person_image);
        holder.extraLayout = convertView.findViewById(R.id.person_extra);
        holder.extraTitle = convertView.findViewById(R.id.person_extra_title);
        holder.extraDescription = convertView.findViewById(R.id.person_extra_description);
        holder.extraImage = convertView.findViewById(R.id.person_extra_image);
        holder.note = convertView.findViewById(R.id.person_note);
        holder.primaryStat = convertView.findViewById(R.id.person_primary_stat);
        holder.secondaryStat = convertView.findViewById(R.id.person_secondary_stat);
        convertView.setTag(holder);
      }
      // Both branches set visibility because rows are recycled. Leaving one branch out would show
      // the previous item's view.
      if (!item.avatarUrl.equals(""))
      {
        holder.avatar.setVisibility(0);
        // The avatar is requested at 32 dp in pixels for both sides. At density 2 that is 64 by
        // 64.
        int size = DensityUtil.dipToPx(this.activity, 32.0F);
        this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.avatarUrl, size, size), holder.avatar, this.activity.defaultImage, size, size, null, 0);
      }
      else
      {
        holder.avatar.setVisibility(8);
      }
      if (!item.name.equals(""))
      {
        holder.name.setVisibility(0);
        holder.name.setText(item.name);
      }
      else
      {
        holder.name.setVisibility(8);
      }
      if (!item.content.equals(""))
      {
        holder.content.setVisibility(0);
        holder.content.setText(item.content);
      }
      else
      {
        holder.content.setVisibility(8);
      }
      // a picture of its own takes the place of the extra block
      if (!item.imageUrl.equals(""))
      {
        holder.image.setVisibility(0);
        holder.extraLayout.setVisibility(8);
        // Pictures and extra images are requested at 150 dp square, which is 300 px at density 2.
        int size = DensityUtil.dipToPx(this.activity, 150.0F);
        this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.imageUrl, size, size), holder.image, this.activity.defaultImage, size, size, null, 0);
        holder.image.setOnClickListener(new PersonPhotoClickListener(this, item));
      }
      else if (item.extra == null)
      {
        holder.extraLayout.setVisibility(8);
        holder.image.setVisibility(8);
      }
      else
      {
        holder.extraLayout.setVisibility(0);
        holder.image.setVisibility(8);
        // extra is always non-null here, given the branch above.
        if (item.extra != null)
        {
          PersonExtraInfo extra = item.extra;
          if (!extra.title.equals(""))
          {
            holder.extraTitle.setVisibility(0);
            holder.extraTitle.setText(extra.title);
          }
          else
          {
            holder.extraTitle.setVisibility(8);
          }
          if (!extra.description.equals(""))
          {
            holder.extraDescription.setVisibility(0);
            holder.extraDescription.setText(extra.description);
          }
          else
          {
            holder.extraDescription.setVisibility(8);
          }
          if (!extra.imageUrl.equals(""))
          {
            holder.extraImage.setVisibility(0);
            int size = DensityUtil.dipToPx(this.activity, 150.0F);
            this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, extra.imageUrl, size, size), holder.extraImage, this.activity.defaultImage, size, size, null, 0);
            holder.extraImage.setOnClickListener(new PersonExtraPhotoClickListener(this, extra));
          }
          else
          {
            holder.extraImage.setVisibility(8);
          }
          // Each stat is shown after a string-resource label, even when its value is empty.
          holder.primaryStat.setText(this.activity.getString(R.string.person_primary_label) + extra.primaryStat);
          holder.secondaryStat.setText(this.activity.getString(R.string.person_secondary_label) + extra.secondaryStat);
        }
      }
      if (!item.note.equals(""))
      {
        holder.note.setVisibility(0);
        holder.note.setText(item.note);
      }
      else
      {
        holder.note.setVisibility(8);
      }
      // The background and listeners are set again on every bind, replacing those of the recycled
      // row.
      convertView.setOnTouchListener(new PersonItemTouchListener(this));
      convertView.setBackgroundColor(convertView.getResources().getColor(R.color.row_normal));
      convertView.setClickable(true);
      convertView.setOnClickListener(new PersonItemClickListener(this, item));
    }
    return convertView;
  }
}
