/*
 * Opens a person row's own picture in ImageViewDialogActivity, passing the item's raw imageUrl
 * under SourceID; PersonExtraPhotoClickListener does the same for the extra block's picture.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewDialogActivity;

final class PersonPhotoClickListener
  implements View.OnClickListener
{
  private PersonDetailAdapter adapter;
  private PersonInfoItem item;

  PersonPhotoClickListener(PersonDetailAdapter adapter, PersonInfoItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(adapter.activity, ImageViewDialogActivity.class);
    intent.putExtra("SourceID", this.item.imageUrl);
    adapter.activity.startActivity(intent);
  }
}
