/*
 * Receives general events from the Baidu map SDK, and both callbacks log the error code. A
 * network-state event always shows a long network-error toast. A permission-state event with code
 * 0 shows the same toast and clears MyApplication.instance.permissionGranted.
 */
package unnamed;

import android.widget.Toast;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 常用事件监听，用来处理通常的网络错误，授权验证错误等
 *
 */
public final class MapGeneralListener implements MKGeneralListener {
	
	@Override
	public final void onGetNetworkState(int iError) {
		ApiClient.log("MyGeneralListener", "onGetNetworkState error is " + iError);
        Toast.makeText(MyApplication.instance.getApplicationContext(), 
        		MyApplication.instance.getString(R.string.network_error), Toast.LENGTH_LONG).show();
	}
	
	@Override
	public final void onGetPermissionState(int iError) {
		ApiClient.log("MyGeneralListener", "onGetPermissionState error is " + iError);
        // Any other permission code is only logged.
        if (iError == 0) {
        	Toast.makeText(MyApplication.instance.getApplicationContext(), 
            		MyApplication.instance.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        	MyApplication.instance.permissionGranted = false;
        }
    }
}
