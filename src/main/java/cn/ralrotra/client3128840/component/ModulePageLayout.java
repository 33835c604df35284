/*
 * A vertical layout that addModulePage fills from a ModulePage: it clears itself, then addModule
 * adds each module's title and its items in rows. Cells come from a ModuleItemAdapter built per
 * module. A ModulePageHolder binds the cells whose item has feedItemInfo. The static helpers give
 * adapter and holder the shared colors, image loader, placeholder bitmap, content width and style
 * lookup. init runs in both constructors, so colors and loader exist before any module is added.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;

import unnamed.BitmapLoader;
import unnamed.DensityUtil;
import unnamed.ModuleItemAdapter;
import unnamed.ModuleInfo;
import unnamed.ModuleLayout;
import unnamed.ModulePage;
import unnamed.ModulePageHolder;

/**
 * Shows a module page: for each module its title, then its items in rows of as many cells as the
 * module has columns. A module of one column shows styled rows, one of several columns image tiles.
 * Nothing scrolls here; the screen puts this view in a scroll view.
 */
public final class ModulePageLayout extends LinearLayout
{
  // Background and label colors of item styles 0..7; 8 and 9 take their backgrounds from colors.
  private static final int[] STYLE_BACKGROUNDS = { 0x00000000, 0xFFFFFFFF, 0xFFF2F2F2, 0xFFE3F0FB, 0xFFE6F4E3, 0xFFFFF6D9, 0xFF444444, 0xFF2F6FB0, 0xFFFFFFFF, 0xFFFFFFFF };
  /**
   * Indexed together with STYLE_BACKGROUNDS by one checked index in applyItemStyle, so both arrays
   * must keep the same length.
   */
  private static final int[] STYLE_TEXT_COLORS = { 0xFF333333, 0xFF333333, 0xFF333333, 0xFF1F3A5A, 0xFF234020, 0xFF4A3A10, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF333333, 0xFF333333 };

  /**
   * Built once in init from the resources and shared with the adapters through getColors.
   */
  private ModuleColors colors;
  private BitmapLoader imageLoader;
  // Shown while a picture loads; none, so the cell's own background shows.
  private Bitmap imageCache;

  public ModulePageLayout(Context context)
  {
    super(context);
    init(context);
  }

  public ModulePageLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  /**
   * Shared by both constructors so either way of creating the view sets orientation, colors and
   * loader.
   */
  private void init(Context context)
  {
    setOrientation(VERTICAL);
    this.colors = new ModuleColors(context.getResources());
    this.imageLoader = new BitmapLoader(context);
  }

  /**
   * Replaces what is shown with the page's modules. Returns false, with the view left empty, when
   * the page has no modules.
   */
  public boolean addModulePage(ModulePage page, Object unused)
  {
    // The view is cleared even for a null or empty page, so a false result leaves it empty.
    removeAllViews();
    if ((page == null) || (page.modules.size() == 0))
      return false;
    // Modules are stacked in list order, each one's title directly above its rows.
    for (int i = 0; i < page.modules.size(); i++)
      addModule(page.modules.get(i));
    return true;
  }

  /** Shows a module page loaded on its own screen (ModulePageView). */
  public boolean render(ModuleInfo info, Object unused)
  {
    // info must not be null; only its page is used.
    return addModulePage(info.page, unused);
  }

  private void addModule(ModuleLayout module)
  {
    Context context = getContext();
    // An empty title adds no header; a null title would throw here.
    if (!module.title.equals(""))
    {
      TextView titleView = new TextView(context);
      int padding = DensityUtil.dipToPx(context, 8.0F);
      titleView.setPadding(padding, padding, padding, padding);
      titleView.setText(module.title);
      titleView.setTextColor(getResources().getColor(R.color.module_title_text));
      titleView.setBackgroundColor(getResources().getColor(R.color.module_title_background));
      titleView.setTypeface(Typeface.DEFAULT_BOLD);
      addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    // One column gives styled rows, more gives image tiles. columns must be at least 1, since the
    // modulus below throws on zero.
    boolean imageMode = module.columns > 1;
    ModuleItemAdapter adapter = new ModuleItemAdapter(this, context, module.items, module, getResources().getColor(R.color.module_text), imageMode);
    ModulePageHolder holder = new ModulePageHolder(context, this, module);
    LinearLayout row = null;
    for (int j = 0; j < adapter.getCount(); j++)
    {
      // A new row starts every columns items; for example, 3 columns and 7 items start rows at 0,
      // 3 and 6, holding 3, 3 and 1 cells.
      if (j % module.columns == 0)
      {
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      }
      // A null convertView makes the adapter build every cell fresh.
      View cell = adapter.getView(j, null, row);
      // An item with a picture source opens that picture.
      if (module.items.get(j).feedItemInfo != null)
        holder.bindPictureCell(cell, j);
      // Width 0 with weight 1 gives each cell an equal share of the row.
      row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
    }
    // Empty cells fill the last row so its cells keep the column width.
    if (row != null)
      for (int k = row.getChildCount(); k < module.columns; k++)
        row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1.0F));
  }

  /** Sets a row's resting background for the style and returns the label color that goes with it. */
  public static int applyItemStyle(ModulePageLayout layout, View view, int backgroundStyle)
  {
    // Out-of-range styles fall back to 0; for example, -1 and 12 both become 0.
    if ((backgroundStyle < 0) || (backgroundStyle >= STYLE_BACKGROUNDS.length))
      backgroundStyle = 0;
    // Style 0 takes its background from a color resource instead of the array, while its label
    // color still comes from STYLE_TEXT_COLORS.
    if (backgroundStyle == 0)
      view.setBackgroundColor(layout.getResources().getColor(R.color.module_cell_rest));
    else
      view.setBackgroundColor(STYLE_BACKGROUNDS[backgroundStyle]);
    return STYLE_TEXT_COLORS[backgroundStyle];
  }

  public static ModuleColors getColors(ModulePageLayout layout)
  {
    return layout.colors;
  }

  /** The width the cells share: the laid-out width, or the screen's before the first layout. */
  public static int getContentWidth(ModulePageLayout layout)
  {
    // getWidth is 0 until the first layout pass, hence the screen-width fallback.
    int width = layout.getWidth();
    if (width <= 0)
      width = layout.getResources().getDisplayMetrics().widthPixels;
    // Padding is removed, and the result is at least 1, so callers dividing by it never divide by
    // zero; for example, width 0 on a 1080-px screen with 16 px padding on each side gives 1048.
    return Math.max(1, width - layout.getPaddingLeft() - layout.getPaddingRight());
  }

  public static BitmapLoader getImageLoader(ModulePageLayout layout)
  {
    return layout.imageLoader;
  }

  public static Bitmap getImageCache(ModulePageLayout layout)
  {
    return layout.imageCache;
  }

  /** Divider and alternating row colors of the module rows. */
  public static final class ModuleColors
  {
    /**
     * Six colors read once from resources; the rows' code picks the even or odd member by the
     * row's index.
     */
    public int altDividerColor;
    public int dividerColor;
    public int stripeEvenColor;
    public int stripeOddColor;
    public int bandEvenColor;
    public int bandOddColor;

    ModuleColors(Resources resources)
    {
      this.altDividerColor = resources.getColor(R.color.module_divider_alt);
      this.dividerColor = resources.getColor(R.color.module_divider);
      this.stripeEvenColor = resources.getColor(R.color.module_stripe_even);
      this.stripeOddColor = resources.getColor(R.color.module_stripe_odd);
      this.bandEvenColor = resources.getColor(R.color.module_band_even);
      this.bandOddColor = resources.getColor(R.color.module_band_odd);
    }
  }
}
