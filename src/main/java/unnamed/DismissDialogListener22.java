package unnamed;

import android.content.DialogInterface;

import cn.ralrotra.client3128840.view.WeShopOrderCartView;

/**
 * Button handler that only dismisses the dialog. The view argument is not kept.
 */
public final class DismissDialogListener22 implements DialogInterface.OnClickListener
{    
    public DismissDialogListener22(WeShopOrderCartView params)
    {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
