// Stand-in for the Baidu map SDK's general listener (network and key errors), which no registry here serves.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
