// Stand-in for the analytics SDK's session calls, which no registry here serves. It records
// nothing: it lets the app's screens that report sessions run.
package com.nd.analytics;

import android.content.Context;

public final class NdAnalytics {
	public static void onStartSession(Context context) {
	}

	public static void onStopSession(Context context) {
	}
}
