/*
 * Every pay call posts the stored answer to the given handler at once.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK's pay call. No payment service is reached: the pay UI "starts" and the
 * answer sent back is unpaid (user cancelled), unless a test sets another answer.
 */
public final class PayHelper
{
  private static final String UNPAID = "resultStatus={6001};memo={};result={}";
  private static String answer = UNPAID;

  /** For tests only: the next answers the stand-in sends (null for unpaid). */
  public static void setAnswer(String result)
  {
    answer = result == null ? UNPAID : result;
  }

  public boolean pay(String orderInfo, Handler handler, int what, Activity activity)
  {
    handler.obtainMessage(what, answer).sendToTarget();
    return true;
  }
}
