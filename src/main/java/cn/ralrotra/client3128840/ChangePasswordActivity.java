/*
 * Shows ChangePasswordLayout in BaseActivity's container and exposes a Handler, created with the
 * activity on the main thread, so the layout's code can post work back to the UI.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.os.Handler;

import unnamed.ChangePasswordLayout;

public class ChangePasswordActivity extends BaseActivity {
	private Handler handler = new Handler();
	
	public static Handler getHandler(ChangePasswordActivity c){
		return c.handler;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container.removeAllViews();
        container.addView(new ChangePasswordLayout(this,this));
    }
}
