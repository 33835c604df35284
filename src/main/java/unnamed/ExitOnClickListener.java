/*
 * Confirm button of the exit dialog. It marks the web activity's result as RESULT_OK, finishes
 * every activity on the application's stack, then ends the process with System.exit(0).
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import cn.ralrotra.client3128840.MyApplication;

/**
 * 确定按钮的点击监听器 发送结束码并清理应用进程
 */
final class ExitOnClickListener implements DialogInterface.OnClickListener {
	
	private HtmlTouchListener touchListener;
	
	ExitOnClickListener(HtmlTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		touchListener.wrapper.owner.activity.setResult(Activity.RESULT_OK);
		MyApplication.activityStack.finishAll();
		System.exit(0);
	}
}
