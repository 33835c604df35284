package unnamed;

import android.app.AlertDialog;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CShakeView;

/**
 * Tells the user shaking is not available. The only button is labelled quit and leaves the shake
 * screen.
 */
public final class ErrorDialogRunnable implements Runnable {

    private CShakeView view;

    public ErrorDialogRunnable(CShakeView v) {
        view = v;
        return;
    }

    @Override
    public final void run() {

        // Exceptions from showing the dialog are printed and not rethrown.
        try {
            (new AlertDialog.Builder(CShakeView.getActivity(view)))
                .setIcon(R.drawable.alert_icon).setTitle(R.string.app_name)
                .setMessage(R.string.shake_not_available)

                .setNegativeButton(R.string.quit, new ShakeQuitListener(view)).show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        return;
    }
}
