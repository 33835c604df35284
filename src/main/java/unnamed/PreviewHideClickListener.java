/*
 * Hides the image preview when its close button is tapped, sliding the panel up by one screen
 * height over 500 ms.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

final class PreviewHideClickListener implements View.OnClickListener {
  private MessageImagePreviewListener preview;

  PreviewHideClickListener(MessageImagePreviewListener preview){
    this.preview = preview;
  }
  public final void onClick(View v) {
    TranslateAnimation hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -1 * preview.adapter.activity.screenHeight);
    hideAnimation.setDuration(500L);
    WeShopMessageHistroyListView.getPreviewPanel(preview.adapter.view).startAnimation(hideAnimation);
    // The panel is set GONE as soon as the animation starts; MessageImagePreviewListener makes it
    // VISIBLE again for the next preview.
    WeShopMessageHistroyListView.getPreviewPanel(preview.adapter.view).setVisibility(View.GONE);
  }
}
