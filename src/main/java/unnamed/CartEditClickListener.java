/*
 * Opens the cart's editUrl through DialogUtil.openUrl in the cart view's activity when tapped.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

public final class CartEditClickListener implements View.OnClickListener
{
    private WeShopOrderCartView view;
    
    public CartEditClickListener(WeShopOrderCartView view)
    {
        this.view = view;
    }
    
    @Override
    public void onClick(View v)
    {
        // The cart is read at click time, so the editUrl of whatever cart the view holds then is
        // used.
        DialogUtil.openUrl(WeShopOrderCartView.getActivity(view), WeShopOrderCartView.getCart(view).editUrl, null);
    }
}
