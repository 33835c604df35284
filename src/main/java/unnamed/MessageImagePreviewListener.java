/*
 * Opens the image preview panel when a message's picture is tapped. It searches the view's image
 * list for the entry whose id equals the message's imageId, sizes the preview as a square three
 * fifths of the screen width wide, loads the image at that size and fills in its name and time.
 * The panel then slides down from one screen height above over 500 ms.
 * PreviewArrowRotationListener turns the arrow during the slide, and PreviewHideClickListener, set
 * on the close button, slides the panel away.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;

import java.util.Iterator;

final class MessageImagePreviewListener
  implements View.OnClickListener
{
  private MessageHistoryItem message;
  final MessageHistoryAdapter adapter;

  MessageImagePreviewListener(MessageHistoryAdapter adapter, MessageHistoryItem message)
  {
	  this.adapter = adapter;
    this.message = message;
  }

  public final void onClick(View v) {
    // With no image list loaded, the tap does nothing; the same happens when no entry matches the
    // id.
    if (WeShopMessageHistroyListView.getImages(adapter.view) == null) {
      return;
    }
    Iterator it = WeShopMessageHistroyListView.getImages(adapter.view).iterator();
    while (it.hasNext()) {
      MessageImage messageImage = (MessageImage)it.next();
      if (messageImage.id != this.message.imageId)
        continue;
      // Multiplies before dividing in integer math; for example, 1080 px wide gives 3 * 1080 / 5 =
      // 648 px.
      int imageSize = 3 * this.adapter.activity.screenWidth / 5;
      WeShopMessageHistroyListView.getPreviewImage(this.adapter.view).getLayoutParams().width = imageSize;
      WeShopMessageHistroyListView.getPreviewImage(this.adapter.view).getLayoutParams().height = imageSize;
      WeShopMessageHistroyListView.getPreviewImage(this.adapter.view).setScaleType(ImageView.ScaleType.FIT_XY);
      this.adapter.activity.imageLoader.display(this.adapter.activity, ApiClient.getImageUrl(this.adapter.activity, messageImage.url, imageSize, imageSize), WeShopMessageHistroyListView.getPreviewImage(this.adapter.view), this.adapter.activity.defaultImage, imageSize, imageSize, null, 0);
      WeShopMessageHistroyListView.getPreviewName(this.adapter.view).setText(messageImage.name);
      WeShopMessageHistroyListView.getPreviewTime(this.adapter.view).setText(messageImage.time.format());
      WeShopMessageHistroyListView.getPreviewPanel(this.adapter.view).setVisibility(View.VISIBLE);
      // Starts the panel one screen height above its place and moves it to its resting position.
      TranslateAnimation showAnimation = new TranslateAnimation(0.0F, 0.0F, -1 * this.adapter.activity.screenHeight, 0.0F);
      showAnimation.setAnimationListener(new PreviewArrowRotationListener(this));
      showAnimation.setDuration(500L);
      WeShopMessageHistroyListView.getPreviewPanel(this.adapter.view).startAnimation(showAnimation);

      WeShopMessageHistroyListView.getPreviewCloseButton(this.adapter.view).setOnClickListener(new PreviewHideClickListener(this));
      // Stops at the first match, so if ids repeat, the earliest entry is shown.
      break;
    }
  }
}
