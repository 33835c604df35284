/*
 * A cart view dialog button whose only effect is to close the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

/**
 * Button handler that only dismisses the dialog. The view argument is not kept.
 */
public final class CartMessageDismissListener implements DialogInterface.OnClickListener
{    
    public CartMessageDismissListener(WeShopOrderCartView view)
    {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
