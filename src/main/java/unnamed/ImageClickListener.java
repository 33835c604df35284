/*
 * Opens ImageViewDialogActivity when a module item's image is tapped, passing the item's feed
 * source id as the SourceID extra and starting the activity from the holder's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewDialogActivity;

final class ImageClickListener
  implements View.OnClickListener
{
  private ModulePageHolder holder;
  private ModuleItem item;

  ImageClickListener(ModulePageHolder holder, ModuleItem item)
  {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.holder.context, ImageViewDialogActivity.class);
    intent.putExtra("SourceID", this.item.feedItemInfo.source.sourceId);
    this.holder.context.startActivity(intent);
  }
}
