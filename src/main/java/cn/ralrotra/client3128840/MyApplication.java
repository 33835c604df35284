package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.Application;

/**
 * The application: who is logged in at the shop.
 */
public class MyApplication extends Application {
	public static MyApplication instance;
	public static boolean isLoggedIn;
	public static boolean loginCheckDone;
	public static long weShopUserId;
	public static String weShopUserName;
	public static String weShopUserKey;
	// The screen in front, for dialogs raised by parts that hold no activity.
	public static Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
