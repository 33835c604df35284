/*
 * startPay ignores its arguments and answers the stored value.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the UnionPay plugin's start call. No plugin is installed here: it answers -1 (pay not
 * started), unless a test sets another answer.
 */
public final class PayUtil
{
  private static int answer = -1;

  /** For tests only: what startPay answers (0 = pay started). */
  public static void setAnswer(int result)
  {
    answer = result;
  }

  public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode)
  {
    return answer;
  }
}
