/*
 * Dispatches ActionItems to screens and shows simple dialogs. handleAction first moves itself onto
 * the main thread, then branches on actionId: some ids start a load task or thread, some start an
 * activity directly or for a result, and every other id opens BaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.FileListActivity;
import cn.ralrotra.client3128840.MediaPlayerActivity;
import cn.ralrotra.client3128840.MyCouponActivity;
import cn.ralrotra.client3128840.PaylistActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.ShareActivity;
import cn.ralrotra.client3128840.WeShopArgueActivity;
import cn.ralrotra.client3128840.view.CListGMapView;

/**
 * Runs an item's action, and shows the app's message dialogs.
 */
public final class DialogUtil
{
  /**
   * Opens the screen the item names. Items whose screen loads its data first, or is an activity
   * of its own, start it here; the rest open in BaseActivity, which picks the view by the item.
   */
  public static void handleAction(Context context, ActionItem item, FeedItemInfo inner)
  {
    // A page script calls in on the web view's thread; the screens' tasks and views need the UI thread.
    if (Looper.myLooper() != Looper.getMainLooper())
    {
      // The same arguments are posted unchanged; the caller returns at once and the screen opens
      // later on the main looper.
      new Handler(Looper.getMainLooper()).post(() -> handleAction(context, item, inner));
      return;
    }
    // Every listed case returns; unlisted ids fall through to the BaseActivity intent below.
    switch (item.actionId)
    {
      // By the item's action id: a load task that opens the screen with its data, or an activity.
      case 281:
        // sourceId must hold a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, before the task is made.
        new ShopDetailLoadTask(context, item, 0, Integer.parseInt(item.sourceId), inner, null, null).execute();
        return;
      case 7:
        // No FLAG_ACTIVITY_NEW_TASK is added here, so this case needs an Activity context.
        Intent mapIntent = new Intent(context, CListGMapView.class);
        mapIntent.putExtra("ActionItem", item);
        context.startActivity(mapIntent);
        return;
      case 201:
        new ItemDetailLoadTask(context, item, 0, inner, null, null).execute();
        return;
      case 210:
      case 213:
      case 200004:
      case 200005:
        // These four ids all run AddressLoadTask on a new thread; the inner item is not passed.
        new Thread(new AddressLoadTask(context, item)).start();
        return;
      case 14:
        new Thread(new WebModeLoadTask(context, item)).start();
        return;
      case 15:
      case 17:
        Intent screen = new Intent(context, item.actionId == 15 ? MediaPlayerActivity.class : FileListActivity.class);
        // A sourceId beginning with "http" (so also "https") is used as is; a relative one such as
        // "media/a.mp3" is appended to the base URL with no separator added.
        if (item.actionId == 15)
          screen.putExtra("MediaURL", item.sourceId.startsWith("http") ? item.sourceId : AppConfig.getBaseUrl(context, item.serverUrl) + item.sourceId);
        // A context outside an activity has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start a screen from it.
        if (!(context instanceof Activity))
          screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screen);
        return;
      case 250:
        new SubmitTask(context, item, 0, inner, null, null).execute();
        return;
      case 206:
      case 207:
      case 232:
        new RequestTask(context, item, 1, inner, null, null).execute();
        return;
      case 240:
        // The chat is opened for a result: leaving it answers 60235, on which the conversations reload.
        Intent chat = new Intent(context, BaseActivity.class);
        // Only the item is passed, with no InnerItem and no NO_HISTORY flag, and the cast below
        // needs an Activity context.
        chat.putExtra("ActionItem", item);
        ((Activity)context).startActivityForResult(chat, 240);
        return;
      case 208:
      case 209:
        // The evaluation and the dispute answer 60235 once the order changed; the screen that opened them reloads.
        Intent order = new Intent(context, item.actionId == 208 ? BaseActivity.class : WeShopArgueActivity.class);
        // These share request code 60234 with the pay list in case 214.
        order.putExtra("ActionItem", item);
        ((Activity)context).startActivityForResult(order, 60234);
        return;
      case 214:
        // The pay list answers the item's uiControl once paid.
        Intent pay = new Intent(context, PaylistActivity.class);
        pay.putExtra("ActionItem", item);
        ((Activity)context).startActivityForResult(pay, 60234);
        return;
      case 200009:
        // "&hpUid=N" in the parameters names the user; without it the home is the user's own.
        new UserInfoLoadTask(context, item, item.actionParam + item.extraParams, 1, inner, null, null).execute();
        return;
      case 262:
        new FriendDynamicLoadTask(context, item, 1, inner, null, null).execute();
        return;
      case 203:
        new LoadHomePageTask(context, item, 1, inner, null, null).execute();
        return;
      case 202:
        new ShopHomeTask(context, item, 0, inner, null, null).execute();
        return;
      case 200010:
        // A section's "more" opens that shop's home.
        item.actionId = 202;
        // The line above changes the caller's item in place, so it keeps actionId 202; this call
        // is already on the main thread and goes straight to case 202.
        handleAction(context, item, inner);
        return;
      case 212:
        Intent coupons = new Intent(context, MyCouponActivity.class);
        if (!(context instanceof Activity))
          coupons.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(coupons);
        return;
      default:
        break;
    }
    Intent intent = new Intent(context, BaseActivity.class);
    intent.putExtra("ActionItem", item);
    if (inner != null)
      intent.putExtra("InnerItem", inner);
    // When openInNewTask is false the screen gets NO_HISTORY and is dropped from the back stack
    // once the user leaves it; when true this line adds nothing.
    if (!item.openInNewTask)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    if (!(context instanceof Activity))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /** Opens a link in the app's web page screen (20). */
  public static void openUrl(Activity activity, String url, String title)
  {
    // There is no case 20, so this item takes the default BaseActivity path; its other fields keep
    // their defaults.
    ActionItem item = new ActionItem();
    item.actionId = 20;
    item.sourceId = url;
    item.title = title;
    handleAction(activity, item, null);
  }

  /** Shows a message with an OK button; callers on worker threads are moved to the UI thread. */
  public static void showErrorDialog(Activity activity, String message, LoadResult status)
  {
    // runOnUiThread runs the dialog at once on the UI thread and posts it from any other thread.
    activity.runOnUiThread(new MessageDialogRunnable(activity, message));
  }

  /** Opens the share chooser for what the screen offers; imageUrl may be null. */
  public static void showShare(Activity activity, ShareInfo shareInfo, String imageUrl)
  {
    Intent intent = new Intent(activity, ShareActivity.class);
    intent.putExtra("Title", shareInfo.title);
    // A null imageUrl leaves the extra out, whereas DetailShareButtonListener always sends one,
    // empty when there is no image.
    if (imageUrl != null)
      intent.putExtra("ImageURL", imageUrl);
    activity.startActivity(intent);
  }

  static final class MessageDialogRunnable
    implements Runnable
  {
    private Activity activity;
    private String message;

    MessageDialogRunnable(Activity activity, String message)
    {
      this.activity = activity;
      this.message = message;
    }

    @Override
    public final void run()
    {
      // A finishing activity gets no dialog, since a closing window cannot show one; the OK
      // button's null listener means a click only closes it.
      if (!this.activity.isFinishing())
        new AlertDialog.Builder(this.activity).setTitle(R.string.notice).setMessage(this.message).setPositiveButton(R.string.ok, null).show();
    }
  }
}
