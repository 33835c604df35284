/*
 * Adapter that turns a list of ModuleItem objects into tiles or rows for a module page. getView
 * inflates a tile layout in image mode or a row layout otherwise, and caches the child views in a
 * ViewTag. On every call it then reapplies the parity colours, loads the item's image at a size
 * chosen from the display type, sets the label and attaches fresh touch and click listeners. Text
 * colour and text hiding come from the constructor, but applyItemStyle may replace the text colour
 * whenever a row is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.ModulePageLayout;

import java.util.ArrayList;

public final class ModuleItemAdapter extends BaseAdapter
{
  /**
   * Icon size selector: 1, 2 and 3 give squares of 32, 48 and 64 dp, 4 gives a content-width image
   * and 0 sizes the image from the item width.
   */
  private int displayType;
  private boolean hideText;
  private LayoutInflater inflater;
  /**
   * Holds ModuleItem entries; for a null entry getView returns convertView without changing it.
   */
  private ArrayList items;
  /**
   * Also read by ModuleItemTouchListener, which restores only the plain rest colour for tiles.
   */
  boolean imageMode;
  final ModulePageLayout layout;
  Context context;
  ModuleLayout layoutInfo;
  /**
   * Starts as the constructor value and is replaced by the colour applyItemStyle returns each time
   * a row is inflated, so labels use the last colour returned.
   */
  private int textColor;

  public ModuleItemAdapter(ModulePageLayout layout, Context context, ArrayList items, ModuleLayout layoutInfo, int textColor, boolean imageMode)
  {
    this.layout = layout;
    this.context = context;
    this.items = items;
    this.layoutInfo = layoutInfo;
    // Copied from layoutInfo; the inflated layout follows layoutInfo.displayType.
    this.displayType = layoutInfo.displayType;
    this.textColor = textColor;
    this.hideText = layoutInfo.hideText;
    this.imageMode = imageMode;
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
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
    ModuleItem item = (ModuleItem)this.items.get(position);
    if (item != null)
    {
      // A recycled view without a tag is treated as new, because the code below needs the
      // ViewTag's image and label.
      if ((convertView == null) || (convertView.getTag() == null))
      {
        // The ViewTag keeps the image, label and optional divider views, so a recycled view needs
        // no second lookup.
        ViewTag tag = new ViewTag(this, (byte) 0);
        if (this.imageMode)
        {
          convertView = this.inflater.inflate(R.layout.module_image_tile, null);
          tag.image = convertView.findViewById(R.id.module_tile_image);
          tag.label = convertView.findViewById(R.id.module_tile_label);
        }
        else
        {
          // Display type 4 rows use the wide layout; both row layouts share the same image and
          // label ids.
          if (this.layoutInfo.displayType == 4)
            convertView = this.inflater.inflate(R.layout.module_row_wide, null);
          else
            convertView = this.inflater.inflate(R.layout.module_row, null);
          tag.image = convertView.findViewById(R.id.module_row_image);
          tag.label = convertView.findViewById(R.id.module_row_label);
          this.textColor = ModulePageLayout.applyItemStyle(this.layout, convertView, this.layoutInfo.backgroundStyle);
          // Divider style 0 leaves the divider as the layout defines it; style 1 uses the
          // alternate divider colour and any other non-zero style uses the normal one.
          if (this.layoutInfo.dividerStyle != 0)
          {
            tag.decoration = convertView.findViewById(R.id.module_row_divider);
            tag.decoration.setVisibility(0);
            if (this.layoutInfo.dividerStyle == 1)
              tag.decoration.setBackgroundColor(ModulePageLayout.getColors(this.layout).altDividerColor);
            else
              tag.decoration.setBackgroundColor(ModulePageLayout.getColors(this.layout).dividerColor);
          }
        }
        // hideText is fixed for the adapter, so visibility is set once per inflation; the title
        // check further down can still hide the label for one item.
        if (this.hideText)
          tag.label.setVisibility(8);
        else
          tag.label.setVisibility(0);
        convertView.setTag(tag);
      }
      ViewTag tag = (ViewTag)convertView.getTag();
      // Styles 8 and 9 colour the rows by the parity of their position, on recycled rows too.
      if ((!this.imageMode) && (this.layoutInfo.backgroundStyle > 7))
        if (this.layoutInfo.backgroundStyle == 8)
        {
          if (position % 2 == 0)
            convertView.setBackgroundColor(ModulePageLayout.getColors(this.layout).stripeEvenColor);
          else
            convertView.setBackgroundColor(ModulePageLayout.getColors(this.layout).stripeOddColor);
        }
        else if (this.layoutInfo.backgroundStyle == 9)
        {
          if (position % 2 == 0)
            convertView.setBackgroundColor(ModulePageLayout.getColors(this.layout).bandEvenColor);
          else
            convertView.setBackgroundColor(ModulePageLayout.getColors(this.layout).bandOddColor);
        }
      // An empty URL skips all image work for this row.
      if (!item.imageUrl.equals(""))
      {
        if (item.imageUrl.indexOf("{0}") != -1)
        {
          // the url takes the wanted icon size in place of {0}
          String imageUrl = item.imageUrl;
          // A {0} URL in type 0 sizes as type 3; the field is left as it is for later items.
          int iconType = this.displayType;
          if (iconType == 0)
            iconType = 3;
          // Example: display type 2 turns a_{0}.png into a_48x48.png and fixes the view at 48 dp
          // square.
          switch (iconType)
          {
          case 1:
            imageUrl = imageUrl.replace("{0}", "32x32");
            tag.image.getLayoutParams().width = DensityUtil.dipToPx(this.context, 32.0F);
            tag.image.getLayoutParams().height = DensityUtil.dipToPx(this.context, 32.0F);
            break;
          case 2:
            imageUrl = imageUrl.replace("{0}", "48x48");
            tag.image.getLayoutParams().width = DensityUtil.dipToPx(this.context, 48.0F);
            tag.image.getLayoutParams().height = DensityUtil.dipToPx(this.context, 48.0F);
            break;
          case 3:
            imageUrl = imageUrl.replace("{0}", "64x64");
            tag.image.getLayoutParams().width = DensityUtil.dipToPx(this.context, 64.0F);
            tag.image.getLayoutParams().height = DensityUtil.dipToPx(this.context, 64.0F);
            break;
          // Type 4 requests the 64x64 file but stretches the view to a square as wide as the
          // page's content.
          case 4:
            imageUrl = imageUrl.replace("{0}", "64x64");
            tag.image.getLayoutParams().width = ModulePageLayout.getContentWidth(this.layout);
            tag.image.getLayoutParams().height = ModulePageLayout.getContentWidth(this.layout);
            break;
          default:
            break;
          }
          ModulePageLayout.getImageLoader(this.layout).display(this.context, imageUrl, tag.image, ModulePageLayout.getImageCache(this.layout), 0, 0, null, 2);
        }
        else
        {
          // Plain URLs get their size from getImageUrl instead of from {0}.
          switch (this.displayType)
          {
          // Type 0 in image mode first gives every tile the same size and then requests the image
          // as a plain type 0 row does.
          case 0:
            {
              if (this.imageMode)
              {
                try
                {
                  // Each tile gets one shared height, the tallest image scaled to the column
                  // width. Example: content width 720 and 3 columns give 240; items of 100x50 and
                  // 100x120 scale to 120 and 288, so every tile is 240 by 288.
                  int columnWidth = ModulePageLayout.getContentWidth(this.layout) / this.layoutInfo.columns;
                  int maxHeight = columnWidth * ((ModuleItem)this.items.get(0)).height / ((ModuleItem)this.items.get(0)).width;
                  for (int j = 0; j < this.items.size(); j++)
                  {
                    if (maxHeight <= columnWidth * ((ModuleItem)this.items.get(j)).height / ((ModuleItem)this.items.get(j)).width)
                      maxHeight = columnWidth * ((ModuleItem)this.items.get(j)).height / ((ModuleItem)this.items.get(j)).width;
                  }
                  tag.image.getLayoutParams().width = columnWidth;
                  tag.image.getLayoutParams().height = maxHeight;
                  // Images shorter than the shared height are aligned to the top of the tile.
                  if (item.height * columnWidth / item.width < maxHeight)
                    tag.image.setScaleType(ImageView.ScaleType.FIT_START);
                }
                catch (Exception e)
                {
                  // keep the current size when the item sizes cannot be used
                }
              }
              // The requested width comes from DensityUtil.fitWidth, using the content width and
              // the item's own width; the height is left at 0.
              int scaledWidth = DensityUtil.fitWidth(ModulePageLayout.getContentWidth(this.layout), item.width, true);
              String sizedUrl = ApiClient.getImageUrl(this.context, item.imageUrl, scaledWidth, 0);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, tag.image, ModulePageLayout.getImageCache(this.layout), scaledWidth, 0, null, 0);
              break;
            }
          // Types 1 to 3 fix a square view of 32, 48 or 64 dp converted to pixels, and request the
          // image at that same pixel size.
          case 1:
            {
              int size = DensityUtil.dipToPx(this.context, 32.0F);
              tag.image.getLayoutParams().width = size;
              tag.image.getLayoutParams().height = size;
              String sizedUrl = ApiClient.getImageUrl(this.context, item.imageUrl, size, size);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, tag.image, ModulePageLayout.getImageCache(this.layout), size, size, null, 0);
              break;
            }
          case 2:
            {
              int size = DensityUtil.dipToPx(this.context, 48.0F);
              tag.image.getLayoutParams().width = size;
              tag.image.getLayoutParams().height = size;
              String sizedUrl = ApiClient.getImageUrl(this.context, item.imageUrl, size, size);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, tag.image, ModulePageLayout.getImageCache(this.layout), size, size, null, 0);
              break;
            }
          case 3:
            {
              int size = DensityUtil.dipToPx(this.context, 64.0F);
              tag.image.getLayoutParams().width = size;
              tag.image.getLayoutParams().height = size;
              String sizedUrl = ApiClient.getImageUrl(this.context, item.imageUrl, size, size);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, tag.image, ModulePageLayout.getImageCache(this.layout), size, size, null, 0);
              break;
            }
          // Type 4 rows scale the image to the content width and keep the item's aspect ratio: a
          // 400x300 item on a 720 px page becomes 720 by 540 and is stretched to fill that size
          // exactly. In image mode, type 4 loads nothing here.
          case 4:
            if (!this.imageMode)
            {
              int contentWidth = ModulePageLayout.getContentWidth(this.layout);
              int scaledHeight = item.height * contentWidth / item.width;
              tag.image.getLayoutParams().width = contentWidth;
              tag.image.getLayoutParams().height = scaledHeight;
              tag.image.setScaleType(ImageView.ScaleType.FIT_XY);
              String sizedUrl = ApiClient.getImageUrl(this.context, item.imageUrl, contentWidth, scaledHeight);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, tag.image, ModulePageLayout.getImageCache(this.layout), 0, 0, null, 0);
            }
            break;
          default:
            break;
          }
        }
      }
      // An empty title hides the label even when text is shown; the label colour is the adapter's
      // current textColor.
      if ((!item.title.equals("")) && (!this.hideText))
      {
        tag.label.setVisibility(0);
        tag.label.setText(item.title);
        tag.label.setTextColor(this.textColor);
      }
      else
      {
        tag.label.setVisibility(8);
      }
      // New listeners are attached on every call, so a recycled view's touch colours follow its
      // current position and a click opens the current item.
      convertView.setOnTouchListener(new ModuleItemTouchListener(this, position));
      convertView.setOnClickListener(new ModuleItemClickListener(this, item));
    }
    return convertView;
  }
}
