/*
 * Clears the application's permission flag when run, so a thread or handler can reset that flag
 * later.
 */
package unnamed;

import cn.ralrotra.client3128840.MyApplication;

/**
 * 重设权限标志的Runnable
 * 
 */
public final class ApplicationFlagResetter implements Runnable {

	private MyApplication application;

	public ApplicationFlagResetter(MyApplication application) {
		this.application = application;
	}

	@Override
	public final void run() {
		MyApplication.setPermissionGranted(application, false);
	}
}
