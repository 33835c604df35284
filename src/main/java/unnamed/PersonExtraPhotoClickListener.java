/*
 * Opens the extra block's picture in ImageViewDialogActivity, passing the extra's raw imageUrl
 * under SourceID rather than the resized URL the row displays.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.ImageViewDialogActivity;

final class PersonExtraPhotoClickListener
  implements View.OnClickListener
{
  private PersonDetailAdapter adapter;
  private PersonExtraInfo extra;

  PersonExtraPhotoClickListener(PersonDetailAdapter adapter, PersonExtraInfo extra)
  {
    this.adapter = adapter;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view)
  {
    // Started from the adapter's activity, reached through the stored adapter.
    Intent intent = new Intent(adapter.activity, ImageViewDialogActivity.class);
    intent.putExtra("SourceID", this.extra.imageUrl);
    adapter.activity.startActivity(intent);
  }
}
