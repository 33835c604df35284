/*
 * Collects activities through attach, and finishAll finishes them in the order they were attached
 * and then empties the list.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The activities that join the app's stack on their own, finished together when the app quits.
 */
public final class ActivityStack
{
  /**
   * A raw list; attaching the same activity twice keeps both entries.
   */
  private ArrayList activities = new ArrayList();

  public final void attach(Activity activity)
  {
    this.activities.add(activity);
  }

  public final void finishAll()
  {
    for (Object activity : this.activities)
      ((Activity)activity).finish();
    this.activities.clear();
  }

  /** Forgets the activities without finishing them. */
  public final void clear()
  {
    this.activities.clear();
  }
}
