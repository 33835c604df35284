/*
 * Applies a YunfeiResult to the order cart after YunfeiTask posts it to the view's handler. On
 * success it matches each cart group's first entry to result items by type and groupId and
 * rewrites that entry's sellerName and sellerId by the item's code. It then refreshes the cart
 * adapter, stores the amount from items with a positive code and rewrites the total text. On
 * failure it shows the status message.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;

import java.util.ArrayList;

final class YunfeiResultRunnable implements Runnable
{
    private YunfeiTask task;
    
    private YunfeiResult result;
    
    YunfeiResultRunnable(YunfeiTask task, YunfeiResult result)
    {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public void run()
    {
        if (result.status.success)
        {
            int i;
            int j;
            
            for (i = 0; i < task.handler.view.cartGroups.size(); i++)
            {
                // Only element 0 of each group list is matched and updated.
                CartGroupInfo cartGroupInfo = (CartGroupInfo)((ArrayList)task.handler.view.cartGroups.get(i)).get(0);
                
                for (j = 0; j < result.items.size(); j++)
                {
                    if (cartGroupInfo.type == ((YunfeiItem)result.items.get(j)).groupId)
                    {
                        // Codes 0 and -1 put the order_yunfei_caption string in sellerName and the
                        // item text in sellerId. Code 1 puts the text in sellerName and the
                        // value's id in sellerId. Other codes leave the entry unchanged.
                        switch (((YunfeiItem)result.items.get(j)).info.code)
                        {
                            case 0:
                            case -1:
                                cartGroupInfo.sellerName = WeShopOrderCartView.getActivity(task.handler.view).getResources().getString(R.string.order_yunfei_caption);
                                cartGroupInfo.sellerId = ((YunfeiItem)result.items.get(j)).info.text;
                                break;
                                
                            case 1:
                                cartGroupInfo.sellerName = ((YunfeiItem)result.items.get(j)).info.text;
                                cartGroupInfo.sellerId = ((YunfeiItem)result.items.get(j)).info.value.getId();
                                break;
                                
                            default:
                                break;
                        }
                    }
                }
            }
            
            // Notified before the amount and total are worked out below, so the rows show the new
            // values even if parsing there throws.
            WeShopOrderCartView.getCartAdapter(task.handler.view).notifyDataSetChanged();
            
            for (i = 0; i < result.items.size(); i++)
            {
                YunfeiInfo yunfeiInfo = ((YunfeiItem)result.items.get(i)).info;
                
                // Only codes above zero with a non-empty amount set the value, and when several
                // items qualify the last one wins: amounts "5" then "8.5" leave 8.5.
                if (yunfeiInfo.code > 0)
                {
                    if (yunfeiInfo.value != null && yunfeiInfo.value.amount != null && !yunfeiInfo.value.amount.equals(""))
                    {
                        // parseDouble throws on a non-numeric amount, which ends the run before
                        // the total text is updated.
                        WeShopOrderCartView.setYunfeiAmount(task.handler.view, Double.parseDouble(yunfeiInfo.value.amount));
                    }
                }
            }
            
            // Prints the currency symbol followed by subtotal minus discount plus extra charge, to
            // two decimals: 100 - 10 + 8.5 gives 98.50. The format uses the default locale, so the
            // decimal separator follows it.
            WeShopOrderCartView.getTotalText(task.handler.view).setText(WeShopOrderCartView.getCurrencySymbol(task.handler.view) + String.format("%.2f",
                new Object[] { Double.valueOf(WeShopOrderCartView.getSubtotal(task.handler.view) - WeShopOrderCartView.getDiscount(task.handler.view) + WeShopOrderCartView
                    .getExtraCharge(task.handler.view)) }));
        }
        else
        {
            WeShopOrderCartView.showMessage(task.handler.view, WeShopOrderCartView.getActivity(task.handler.view), result.status.message);
        }
    }
}
