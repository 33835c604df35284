/*
 * Dismisses the dialog for any button pressed. The view passed to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopEvaluationView;

public final class EvaluationDialogDismissListener implements DialogInterface.OnClickListener {

	public EvaluationDialogDismissListener(WeShopEvaluationView view) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
