/*
 * Checks the login on a background thread and stores the user on success. doInBackground requests
 * the login-check URL built from AppConfig and parses the reply into a LoginResult; onPostExecute
 * then either copies the user id, name and key into MyApplication or, when no result came back,
 * shows an error dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;

public final class LoginCheckTask extends AsyncTask
{
  private Context context;
  private LoginResult loginResult;

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchLoginResult();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    LoginResult result = (LoginResult)resultObject;
    // A result with an unsuccessful status leaves the stored user as it was; only a null result
    // shows the error, and the context must then be an Activity for the cast to work.
    if (result != null)
    {
      if (result.status.success)
      {
        MyApplication.weShopUserId = this.loginResult.userId;
        MyApplication.weShopUserName = this.loginResult.userName;
        MyApplication.weShopUserKey = this.loginResult.userKey;
      }
    }
    else
      DialogUtil.showErrorDialog((Activity)this.context, this.context.getString(R.string.login_check_fail), null);
    super.onPostExecute(result);
  }

  public LoginCheckTask(Context context)
  {
    this.context = context;
  }

  private LoginResult fetchLoginResult()
  {
    try
    {
      Context context = this.context;
      String url = AppConfig.getBaseUrl(context, "") + "/weshop/login/WsUserLoginCheck." + AppConfig.extension + "?" + AppConfig.getCommonParams(context);
      LoginResult result = new LoginResult(HttpClient.request(context, url, 0, true, false));
      this.loginResult = result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // After an exception loginResult keeps its earlier value, null on a first run, which
    // onPostExecute treats as a failure.
    return this.loginResult;
  }

  @Override
  protected final void onCancelled()
  {
    super.onCancelled();
  }
}
