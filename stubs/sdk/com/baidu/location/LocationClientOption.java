// Stand-in for the Baidu location SDK's request options, which no registry here serves.
package com.baidu.location;

public class LocationClientOption {
	/**
	 * Ignored here, while the SDK turns GPS use on or off.
	 */
	public void setOpenGps(boolean on) {
	}

	public void setCoorType(String type) {
	}
}
