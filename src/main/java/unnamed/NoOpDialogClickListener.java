/*
 * Dialog click listener that ignores every click. The activity passed to the constructor is not
 * kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.BaseActivity;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	public NoOpDialogClickListener(BaseActivity activity) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
