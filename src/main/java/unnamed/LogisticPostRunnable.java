/*
 * Shows the failed refresh result's status message through the logistic view's showMessage,
 * reaching the view and its activity via the refresh task's owner listener.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopLogisticView;

final class LogisticPostRunnable implements Runnable {
    LogisticPostRunnable(LogisticRefreshTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WeShopLogisticView.showMessage(this.parent.owner.listener.view,
                WeShopLogisticView.getActivity(this.parent.owner.listener.view), this.parent.result.status.message);
    }

    private LogisticRefreshTask parent;
}
