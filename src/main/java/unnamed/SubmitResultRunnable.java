/*
 * Shows the server's status message from a failed SubmitResult on the order cart view.
 * OrderSubmitTask posts it to the view's handler so the message is shown on that handler's thread.
 */
package unnamed;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

final class SubmitResultRunnable implements Runnable
{
    private OrderSubmitTask task;
    
    private SubmitResult result;
    
    SubmitResultRunnable(OrderSubmitTask task, SubmitResult result)
    {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public void run()
    {
        WeShopOrderCartView.showMessage(task.submitRunnable.listener.view, WeShopOrderCartView.getActivity(task.submitRunnable.listener.view), result.status.message);
    }
}
