package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopMyOrderView;

/**
 * Button handler that only dismisses the dialog. The view argument is not kept.
 */
public final class DismissDialogListener4 implements DialogInterface.OnClickListener
{    
    public DismissDialogListener4(WeShopMyOrderView params)
    {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
