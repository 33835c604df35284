/*
 * Stops the shake listener that CShakeView's static accessor returns for the view stored at
 * construction.
 */
package unnamed;

import cn.ralrotra.client3128840.view.CShakeView;

public class CShakeStopper {
	public final CShakeView view;
	public CShakeStopper(CShakeView view){
		this.view = view;
	}
	public void stop() {
		CShakeView.getShakeListener(view).stop();
	}
}
