/*
 * Holds process-wide state in static fields: login status and shop user, the cart count, the front
 * activity and an activity stack. onCreate stores the instance so that code without a context can
 * reach it; permissionGranted is per instance and is set through the static setter.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.Application;

import unnamed.ActivityStack;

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
	/** The phone login page's two links, from the start page info; empty when it has none. */
	public static String firstLink;
	public static String secondLink;
	/** The activities that join the stack on their own (HTML app, picture dialog). */
	public static ActivityStack activityStack = new ActivityStack();
	/** The activity in front, for the dialogs of views that keep none. */
	public static Activity currentActivity;
	// Cleared when the map SDK refuses the app's key.
	public boolean permissionGranted = true;

	public static void setPermissionGranted(MyApplication application, boolean granted) {
		application.permissionGranted = granted;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
