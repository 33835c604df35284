/*
 * Turns the preview arrow while the panel slides in: 180 degrees at the start and 360 at the end,
 * which points it the way it began.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Animation;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

final class PreviewArrowRotationListener implements Animation.AnimationListener {
  private MessageImagePreviewListener preview;

  PreviewArrowRotationListener(MessageImagePreviewListener preview){
    this.preview = preview;
  }
  public final void onAnimationRepeat(Animation animation) {
  }
  /**
   * View.setRotation exists only from API level 11, so older devices skip the turn.
   */
  public final void onAnimationStart(Animation animation) {
    if (Build.VERSION.SDK_INT >= 11)
      WeShopMessageHistroyListView.getPreviewArrow(preview.adapter.view).setRotation(180.0F);
  }
  public final void onAnimationEnd(Animation animation) {
    if (Build.VERSION.SDK_INT >= 11)
      WeShopMessageHistroyListView.getPreviewArrow(preview.adapter.view).setRotation(360.0F);
  }
}
