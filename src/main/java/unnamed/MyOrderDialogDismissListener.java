/*
 * Button handler for WeShopMyOrderView dialogs. The which argument is ignored, so positive,
 * negative and neutral buttons all behave alike.
 */
package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

/**
 * Button handler that only dismisses the dialog. The view argument is not kept.
 */
public final class MyOrderDialogDismissListener implements DialogInterface.OnClickListener
{    
    public MyOrderDialogDismissListener(WeShopMyOrderView view)
    {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
