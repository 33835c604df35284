/*
 * Fills the person detail list. Each row shows an avatar, a name, content and a note, plus either
 * a picture or an extra block with title, description, picture and two labelled stats; each of
 * these parts is hidden when its text or URL is empty and set when it is not. Pictures are
 * requested at a dp size turned into pixels, and clicking one opens it in ImageViewDialogActivity,
 * while row clicks and touches go to PersonItemClickListener and PersonItemTouchListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.PersonDetailPageView;

import java.util.ArrayList;

public final class PersonDetailAdapter extends BaseAdapter
{
  BaseActivity activity;
  private LayoutInflater inflater;
  private ArrayList items;

  public PersonDetailAdapter(PersonDetailPageView pageView, BaseActivity activity, ArrayList items)
  {
    this.items = items;
    this.activity = activity;
    this.inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
    // A null item leaves convertView as it came in and returns it unchanged.
    if (item != null)
    {
      PersonViewHolder holder;
      // The instanceof check makes a row whose tag holds some other object be inflated afresh.
      if ((convertView != null) && (convertView.getTag() != null) && ((convertView.getTag() instanceof PersonViewHolder)))
      {
        holder = (PersonViewHolder)convertView.getTag();
      }
      else
      {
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
      if (!item.avatarUrl.equals(""))
      {
        holder.avatar.setVisibility(View.VISIBLE);
        // 32 dp is turned into pixels, and that size is passed as both width and height to
        // getImageUrl and to the display call.
        int size = DensityUtil.dipToPx(this.activity, 32.0F);
        this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.avatarUrl, size, size), holder.avatar, this.activity.defaultImage, size, size, null, 0);
      }
      else
      {
        holder.avatar.setVisibility(View.GONE);
      }
      if (!item.name.equals(""))
      {
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(item.name);
      }
      else
      {
        holder.name.setVisibility(View.GONE);
      }
      if (!item.content.equals(""))
      {
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(item.content);
      }
      else
      {
        holder.content.setVisibility(View.GONE);
      }
      // a picture of its own takes the place of the extra block
      if (!item.imageUrl.equals(""))
      {
        holder.image.setVisibility(View.VISIBLE);
        holder.extraLayout.setVisibility(View.GONE);
        int size = DensityUtil.dipToPx(this.activity, 150.0F);
        this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, item.imageUrl, size, size), holder.image, this.activity.defaultImage, size, size, null, 0);
        // The listener gets the item, so the full-size view opens the raw imageUrl rather than the
        // resized URL shown here.
        holder.image.setOnClickListener(new PersonPhotoClickListener(this, item));
      }
      else if (item.extra == null)
      {
        // With neither a picture nor extra info, both blocks are hidden.
        holder.extraLayout.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
      }
      else
      {
        // The extra block shows or hides its own title, description and picture one by one in the
        // same way.
        holder.extraLayout.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.GONE);
        if (item.extra != null)
        {
          PersonExtraInfo extra = item.extra;
          if (!extra.title.equals(""))
          {
            holder.extraTitle.setVisibility(View.VISIBLE);
            holder.extraTitle.setText(extra.title);
          }
          else
          {
            holder.extraTitle.setVisibility(View.GONE);
          }
          if (!extra.description.equals(""))
          {
            holder.extraDescription.setVisibility(View.VISIBLE);
            holder.extraDescription.setText(extra.description);
          }
          else
          {
            holder.extraDescription.setVisibility(View.GONE);
          }
          if (!extra.imageUrl.equals(""))
          {
            holder.extraImage.setVisibility(View.VISIBLE);
            int size = DensityUtil.dipToPx(this.activity, 150.0F);
            this.activity.imageLoader.display(this.activity, ApiClient.getImageUrl(this.activity, extra.imageUrl, size, size), holder.extraImage, this.activity.defaultImage, size, size, null, 0);
            holder.extraImage.setOnClickListener(new PersonExtraPhotoClickListener(this, extra));
          }
          else
          {
            holder.extraImage.setVisibility(View.GONE);
          }
          // Each stat is its label text followed directly by the value.
          holder.primaryStat.setText(this.activity.getString(R.string.person_primary_label) + extra.primaryStat);
          holder.secondaryStat.setText(this.activity.getString(R.string.person_secondary_label) + extra.secondaryStat);
        }
      }
      if (!item.note.equals(""))
      {
        holder.note.setVisibility(View.VISIBLE);
        holder.note.setText(item.note);
      }
      else
      {
        holder.note.setVisibility(View.GONE);
      }
      // Listeners and the row_normal background are set on every bind, so a recycled row takes
      // this item's click target and loses any background color it was left with.
      convertView.setOnTouchListener(new PersonItemTouchListener(this));
      convertView.setBackgroundColor(convertView.getResources().getColor(R.color.row_normal));
      convertView.setClickable(true);
      convertView.setOnClickListener(new PersonItemClickListener(this, item));
    }
    return convertView;
  }
}
