// Stand-in for the Baidu location SDK's client, which no registry here serves. There is no positioning
// here: a started client reports the fix that the run or a test puts in `location` (none: no report).
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	public static BDLocation location;
	private final List listeners = new ArrayList();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started || location == null)
			return 1;
		// Listeners run at once on the calling thread here; the SDK reports after positioning,
		// asynchronously.
		for (int i = 0; i < listeners.size(); i++)
			((BDLocationListener) listeners.get(i)).onReceiveLocation(location);
		return 0;
	}
}
