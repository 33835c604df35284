/*
 * On click it reads both text fields on the UI thread and starts itself on a new thread as a
 * Runnable. There it sends the old and new names, URL-encoded, with the common login tail, and
 * parses the reply with JsonChangePasswordResponse. It posts the status message to the activity's
 * handler. On success the new name is written to the "login" preferences and the activity is
 * finished; any exception posts the network-error message instead.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cn.ralrotra.client3128840.ChangeUsernameActivity;
import cn.ralrotra.client3128840.R;

import java.net.URLEncoder;

/**
 * Changes the user name at the server on a worker thread, as ChangePasswordRunnable changes the
 * password: the answer is shown either way; on success the new name is saved and the screen
 * closes.
 */
final class ChangeUsernameClickListener
  implements View.OnClickListener, Runnable
{
  private ChangeUsernameActivity activity;
  private EditText oldNameInput;
  private EditText newNameInput;
  private String oldName;
  private String newName;

  /**
   * The layout argument is not kept.
   */
  ChangeUsernameClickListener(ChangeUsernameLayout layout, ChangeUsernameActivity activity, EditText oldNameInput, EditText newNameInput)
  {
    this.activity = activity;
    this.oldNameInput = oldNameInput;
    this.newNameInput = newNameInput;
  }

  @Override
  public final void onClick(View view)
  {
    // Read here, on the UI thread, so that run works only on these copied strings and not on the
    // EditTexts.
    this.oldName = this.oldNameInput.getText().toString();
    this.newName = this.newNameInput.getText().toString();
    new Thread(this).start();
  }

  @Override
  public final void run()
  {
    try
    {
      // Example: old "ann" and new "ann b" give "?OldUserName=ann&NewUserName=ann+b", followed by
      // the "&loginstr=" tail.
      String url = AppConfig.getBaseUrl(this.activity, "") + "/passport/UserNameEdit." + AppConfig.extension + "?OldUserName=" + URLEncoder.encode(this.oldName, "UTF-8") + "&NewUserName=" + URLEncoder.encode(this.newName, "UTF-8") + AppConfig.getCommonParams(this.activity);
      JsonChangePasswordResponse response = new JsonChangePasswordResponse(HttpClient.request(this.activity, url, 0, false, true));
      // The message is posted on success and failure alike, before the preferences are written.
      ChangeUsernameActivity.getHandler(this.activity).post(new ChangeUsernameMessageRunnable(this.activity, response.status.message));
      if (response.status.success)
      {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("login", 0).edit();
        editor.putString("username", this.newName);
        // commit writes at once; this runs off the UI thread.
        editor.commit();
        this.activity.finish();
      }
    }
    catch (Exception e)
    {
      ApiClient.log("ChangeUsernameClickListener", String.valueOf(e));
      ChangeUsernameActivity.getHandler(this.activity).post(new ChangeUsernameMessageRunnable(this.activity, this.activity.getString(R.string.network_error)));
    }
  }
}
