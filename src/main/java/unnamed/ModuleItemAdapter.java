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

/**
 * Adapter for module page cells, either image tiles or styled rows, that sizes each image from the
 * display type.
 */
public final class ModuleItemAdapter extends BaseAdapter
{
  private int displayType;
  private boolean hideText;
  private LayoutInflater inflater;
  private ArrayList items;
  boolean imageMode;
  final ModulePageLayout layout;
  Context context;
  ModuleLayout layoutInfo;
  private int textColor;

  public ModuleItemAdapter(ModulePageLayout paramModulePageLayout, Context paramContext, ArrayList paramArrayList, ModuleLayout paramModuleLayout, int paramInt, boolean paramBoolean)
  {
    this.layout = paramModulePageLayout;
    this.context = paramContext;
    this.items = paramArrayList;
    this.layoutInfo = paramModuleLayout;
    // Copied from layoutInfo; the inflated layout follows layoutInfo.displayType.
    this.displayType = paramModuleLayout.displayType;
    this.textColor = paramInt;
    this.hideText = paramModuleLayout.hideText;
    this.imageMode = paramBoolean;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Ids are positions, so they change when the list changes.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ModuleItem localModuleItem = (ModuleItem)this.items.get(paramInt);
    // A null item returns the given view unchanged.
    if (localModuleItem != null)
    {
      // Only tagged views are reused; anything else gets a fresh layout.
      if ((paramView == null) || (paramView.getTag() == null))
      {
        ViewTag localViewTag = new ViewTag(this, (byte) 0);
        if (this.imageMode)
        {
          paramView = this.inflater.inflate(R.layout.module_image_tile, null);
          localViewTag.image = paramView.findViewById(R.id.module_tile_image);
          localViewTag.label = paramView.findViewById(R.id.module_tile_label);
        }
        else
        {
          if (this.layoutInfo.displayType == 4)
            paramView = this.inflater.inflate(R.layout.module_row_wide, null);
          else
            paramView = this.inflater.inflate(R.layout.module_row, null);
          localViewTag.image = paramView.findViewById(R.id.module_row_image);
          localViewTag.label = paramView.findViewById(R.id.module_row_label);
          // The returned color becomes the label color for every item from here on.
          this.textColor = ModulePageLayout.applyItemStyle(this.layout, paramView, this.layoutInfo.backgroundStyle);
          if (this.layoutInfo.dividerStyle != 0)
          {
            localViewTag.decoration = paramView.findViewById(R.id.module_row_divider);
            localViewTag.decoration.setVisibility(0);
            if (this.layoutInfo.dividerStyle == 1)
              localViewTag.decoration.setBackgroundColor(ModulePageLayout.getColors(this.layout).altDividerColor);
            else
              localViewTag.decoration.setBackgroundColor(ModulePageLayout.getColors(this.layout).dividerColor);
          }
        }
        if (this.hideText)
          localViewTag.label.setVisibility(8);
        else
          localViewTag.label.setVisibility(0);
        paramView.setTag(localViewTag);
      }
      // From here the per-item work runs on both fresh and recycled views.
      ViewTag localViewTag = (ViewTag)paramView.getTag();
      // Styles 8 and 9 colour the rows by the parity of their position, on recycled rows too.
      if ((!this.imageMode) && (this.layoutInfo.backgroundStyle > 7))
        if (this.layoutInfo.backgroundStyle == 8)
        {
          if (paramInt % 2 == 0)
            paramView.setBackgroundColor(ModulePageLayout.getColors(this.layout).stripeEvenColor);
          else
            paramView.setBackgroundColor(ModulePageLayout.getColors(this.layout).stripeOddColor);
        }
        else if (this.layoutInfo.backgroundStyle == 9)
        {
          if (paramInt % 2 == 0)
            paramView.setBackgroundColor(ModulePageLayout.getColors(this.layout).bandEvenColor);
          else
            paramView.setBackgroundColor(ModulePageLayout.getColors(this.layout).bandOddColor);
        }
      // An empty URL loads no image at all.
      if (!localModuleItem.imageUrl.equals(""))
      {
        if (localModuleItem.imageUrl.indexOf("{0}") != -1)
        {
          // the url takes the wanted icon size in place of {0}
          String imageUrl = localModuleItem.imageUrl;
          // A {0} URL in type 0 sizes as type 3; the field is left as it is for later items.
          int iconType = this.displayType;
          if (iconType == 0)
            iconType = 3;
          switch (iconType)
          {
          case 1:
            imageUrl = imageUrl.replace("{0}", "32x32");
            localViewTag.image.getLayoutParams().width = DensityUtil.dipToPx(this.context, 32.0F);
            localViewTag.image.getLayoutParams().height = DensityUtil.dipToPx(this.context, 32.0F);
            break;
          case 2:
            imageUrl = imageUrl.replace("{0}", "48x48");
            localViewTag.image.getLayoutParams().width = DensityUtil.dipToPx(this.context, 48.0F);
            localViewTag.image.getLayoutParams().height = DensityUtil.dipToPx(this.context, 48.0F);
            break;
          case 3:
            imageUrl = imageUrl.replace("{0}", "64x64");
            localViewTag.image.getLayoutParams().width = DensityUtil.dipToPx(this.context, 64.0F);
            localViewTag.image.getLayoutParams().height = DensityUtil.dipToPx(this.context, 64.0F);
            break;
          // Type 4 fetches the 64x64 file but shows it as a square as wide as the content.
          case 4:
            imageUrl = imageUrl.replace("{0}", "64x64");
            localViewTag.image.getLayoutParams().width = ModulePageLayout.getContentWidth(this.layout);
            localViewTag.image.getLayoutParams().height = ModulePageLayout.getContentWidth(this.layout);
            break;
          default:
            break;
          }
          ModulePageLayout.getImageLoader(this.layout).display(this.context, imageUrl, localViewTag.image, ModulePageLayout.getImageCache(this.layout), 0, 0, null, 2);
        }
        else
        {
          // Plain URLs get their size from getImageUrl instead of from {0}.
          switch (this.displayType)
          {
          case 0:
            {
              if (this.imageMode)
              {
                try
                {
                  // Example: a content width of 600 with 3 columns gives 200, and a 400x300 item
                  // scales to 150 high.
                  int columnWidth = ModulePageLayout.getContentWidth(this.layout) / this.layoutInfo.columns;
                  int maxHeight = columnWidth * ((ModuleItem)this.items.get(0)).height / ((ModuleItem)this.items.get(0)).width;
                  // Every cell takes the tallest scaled height so the tiles line up. A zero item
                  // width throws and lands in the catch.
                  for (int j = 0; j < this.items.size(); j++)
                  {
                    if (maxHeight <= columnWidth * ((ModuleItem)this.items.get(j)).height / ((ModuleItem)this.items.get(j)).width)
                      maxHeight = columnWidth * ((ModuleItem)this.items.get(j)).height / ((ModuleItem)this.items.get(j)).width;
                  }
                  localViewTag.image.getLayoutParams().width = columnWidth;
                  localViewTag.image.getLayoutParams().height = maxHeight;
                  // Shorter images sit at the top of the taller cell.
                  if (localModuleItem.height * columnWidth / localModuleItem.width < maxHeight)
                    localViewTag.image.setScaleType(ImageView.ScaleType.FIT_START);
                }
                catch (Exception localException)
                {
                  // keep the current size when the item sizes cannot be used
                }
              }
              // Only the width is fitted and passed; the height is left as 0.
              int scaledWidth = DensityUtil.fitWidth(ModulePageLayout.getContentWidth(this.layout), localModuleItem.width, true);
              String sizedUrl = ApiClient.getImageUrl(this.context, localModuleItem.imageUrl, scaledWidth, 0);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, localViewTag.image, ModulePageLayout.getImageCache(this.layout), scaledWidth, 0, null, 0);
              break;
            }
          case 1:
            {
              int size = DensityUtil.dipToPx(this.context, 32.0F);
              localViewTag.image.getLayoutParams().width = size;
              localViewTag.image.getLayoutParams().height = size;
              String sizedUrl = ApiClient.getImageUrl(this.context, localModuleItem.imageUrl, size, size);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, localViewTag.image, ModulePageLayout.getImageCache(this.layout), size, size, null, 0);
              break;
            }
          case 2:
            {
              int size = DensityUtil.dipToPx(this.context, 48.0F);
              localViewTag.image.getLayoutParams().width = size;
              localViewTag.image.getLayoutParams().height = size;
              String sizedUrl = ApiClient.getImageUrl(this.context, localModuleItem.imageUrl, size, size);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, localViewTag.image, ModulePageLayout.getImageCache(this.layout), size, size, null, 0);
              break;
            }
          case 3:
            {
              int size = DensityUtil.dipToPx(this.context, 64.0F);
              localViewTag.image.getLayoutParams().width = size;
              localViewTag.image.getLayoutParams().height = size;
              String sizedUrl = ApiClient.getImageUrl(this.context, localModuleItem.imageUrl, size, size);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, localViewTag.image, ModulePageLayout.getImageCache(this.layout), size, size, null, 0);
              break;
            }
          case 4:
            // In image mode, type 4 loads nothing.
            if (!this.imageMode)
            {
              int contentWidth = ModulePageLayout.getContentWidth(this.layout);
              // Needs a non-zero item width, with no catch around it. Example: a width of 720 and
              // a 600x300 item give 360.
              int scaledHeight = localModuleItem.height * contentWidth / localModuleItem.width;
              localViewTag.image.getLayoutParams().width = contentWidth;
              localViewTag.image.getLayoutParams().height = scaledHeight;
              localViewTag.image.setScaleType(ImageView.ScaleType.FIT_XY);
              String sizedUrl = ApiClient.getImageUrl(this.context, localModuleItem.imageUrl, contentWidth, scaledHeight);
              ModulePageLayout.getImageLoader(this.layout).display(this.context, sizedUrl, localViewTag.image, ModulePageLayout.getImageCache(this.layout), 0, 0, null, 0);
            }
            break;
          default:
            break;
          }
        }
      }
      // An empty title or hideText hides the label, even if it was shown at inflation.
      if ((!localModuleItem.title.equals("")) && (!this.hideText))
      {
        localViewTag.label.setVisibility(0);
        localViewTag.label.setText(localModuleItem.title);
        localViewTag.label.setTextColor(this.textColor);
      }
      else
      {
        localViewTag.label.setVisibility(8);
      }
      // New listeners are set on each call so the index and item match the current position.
      paramView.setOnTouchListener(new ModuleItemTouchListener(this, paramInt));
      paramView.setOnClickListener(new ModuleItemClickListener(this, localModuleItem));
    }
    return paramView;
  }
}
