// Stand-in for the Baidu map SDK's manager, which no registry here serves. It keeps the listener that
// init registers; the SDK reports its network and key errors to it.
package com.baidu.mapapi;

import android.content.Context;

public final class BMapManager {
	public static MKGeneralListener listener;

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		BMapManager.listener = listener;
		return true;
	}
}
