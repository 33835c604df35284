package unnamed;

import android.content.Context;

import cn.ralrotra.client3128840.component.ModulePageLayout;

/**
 * A module together with the page layout that shows it and that layout's context.
 */
public final class ModulePageHolder
{
  Context context;
  ModulePageLayout layout;
  ModuleLayout layoutInfo;

  public ModulePageHolder(Context context, ModulePageLayout layout, ModuleLayout layoutInfo)
  {
    this.context = context;
    this.layout = layout;
    this.layoutInfo = layoutInfo;
  }
}
