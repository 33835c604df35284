/*
 * Puts ChangeUsernameLayout into BaseActivity's container; getHandler hands that layout a Handler
 * bound to the main thread for posting UI updates.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.os.Handler;

import unnamed.ChangeUsernameLayout;

public class ChangeUsernameActivity extends BaseActivity{

	private Handler handler = new Handler();
	
	public static Handler getHandler(ChangeUsernameActivity c){
		return c.handler;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container.removeAllViews();
        container.addView(new ChangeUsernameLayout(this,this));
    }
}
