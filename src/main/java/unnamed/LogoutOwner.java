/*
 * Builds the account info view by inflating account_info_login into this layout and filling it
 * from the "login" preferences, read once at construction. The same user name decides the label
 * text and the button text, and it is handed to LogoutClickListener. The button therefore acts on
 * the state seen when the view was built, and a later change needs a new view.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.UserInfoActivity;

/**
 * The account info screen: the saved user name and the button that logs out, or offers login and
 * registration when nobody is logged in.
 */
public final class LogoutOwner
  extends RelativeLayout
{
  final UserInfoActivity activity;

  public LogoutOwner(UserInfoActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    // Inflating must come first, because the findViewById calls below look only inside this
    // layout.
    inflate(context, R.layout.account_info_login, this);
    String username = activity.getSharedPreferences("login", 0).getString("username", "");
    TextView name = findViewById(R.id.info_username);
    name.setText(username.equals("") ? activity.getString(R.string.not_logged_in) : activity.getString(R.string.logged_in_as, username));
    TextView button = findViewById(R.id.info_logout);
    button.setText(username.equals("") ? R.string.login : R.string.logout);
    button.setOnClickListener(new LogoutClickListener(this, activity, username));
    activity.setActionTitle(activity.getString(R.string.account_info));
  }
}
