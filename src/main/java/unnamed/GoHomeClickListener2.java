/*
 * Returns to the main activity when tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.main;
import cn.ralrotra.client3128840.view.WeShopMyOrderView;

public final class GoHomeClickListener2 implements View.OnClickListener
{
    private WeShopMyOrderView view;
    
    public GoHomeClickListener2(WeShopMyOrderView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(WeShopMyOrderView.getActivity(view), main.class);
        // CLEAR_TOP removes activities above an existing main instance, and SINGLE_TOP reuses that
        // instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        WeShopMyOrderView.getActivity(view).startActivity(intent);
    }
}
