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
	public static int cartCount;
	/** The phone login's token. */
	public static String loginToken;
	/** The phone login page's two links; empty when the app has none. */
	public static String firstLink;
	public static String secondLink;
	// The screen in front, for dialogs raised by parts that hold no activity.
	public static Activity currentActivity;
	// Cleared when the map SDK refuses the app's key.
	public boolean permissionGranted = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
