/*
 * Parses the status block common to server answers and turns a failure into dialog choices. A null
 * block gives a failed result with no actions and with reload offered.
 */
package unnamed;

import android.content.Context;

import cn.ralrotra.client3128840.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "StatusInfo" part of every server answer.
 */
public final class LoadResult
  implements Serializable
{
  public boolean success;
  public String message = "";
  // What a failed answer offers the user instead (ActionItems), and whether loading again is left out.
  public ArrayList actions = new ArrayList();
  public boolean reloadDisabled;

  public LoadResult(JSONObject statusInfo)
  {
    if (statusInfo != null)
    {
      this.success = statusInfo.optBoolean("success");
      this.message = statusInfo.optString("message");
      JSONArray actionArray = statusInfo.optJSONArray("Actions");
      for (int i = 0; (actionArray != null) && (i < actionArray.length()); i++)
        this.actions.add(new ActionItem(actionArray.optJSONObject(i)));
      this.reloadDisabled = statusInfo.optBoolean("NoReload");
    }
  }

  /** The choices a failed answer offers: its actions' titles, then "reload" unless that is left out. */
  public final CharSequence[] getChoices(Context context)
  {
    // One slot per action plus one for reload: e.g. two actions with reload allowed give three
    // choices, with reload last. No actions with reload left out give an empty array.
    CharSequence[] choices = new CharSequence[this.actions.size() + (this.reloadDisabled ? 0 : 1)];
    for (int i = 0; i < this.actions.size(); i++)
      choices[i] = ((ActionItem)this.actions.get(i)).title;
    if (!this.reloadDisabled)
      choices[this.actions.size()] = context.getString(R.string.reload);
    return choices;
  }
}
