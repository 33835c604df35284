/*
 * Loads a shop home page and shows it. The constructor shows a loading dialog, and doInBackground
 * requests wsindex and parses the reply into a ShopHomeResult field. onPostExecute then embeds a
 * WeShopShopHomeView in the container when openMode is negative, or opens BaseActivity with the
 * result and the action's fields. It shows an error dialog when the status fails or the result is
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.LayoutRelative;
import cn.ralrotra.client3128840.view.WeShopShopHomeView;

public final class ShopHomeTask extends AsyncTask
{    
    /**
     * Stays null when the request or parsing throws, which onPostExecute reports with the
     * need_register_login string.
     */
    private ShopHomeResult shopHomeResult;
    private LoadingDialog loadingDialog;
    private Context context;
    private ActionItem actionItem;
    private int openMode;
    private InnerItem innerItem;
    private LayoutRelative container;
    private RelativeLayout.LayoutParams layoutParams;
    
    public ShopHomeTask(Context context, ActionItem actionItem, int openMode, InnerItem innerItem, LayoutRelative container, RelativeLayout.LayoutParams params)
    {
        this.context = context;
        this.actionItem = actionItem;
        this.openMode = openMode;
        this.innerItem = innerItem;
        this.container = container;
        this.layoutParams = params;
    
        // Shown before execute runs, so it covers the whole request; onPostExecute dismisses it.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadShopHome();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        Intent intent;
        
        // A null result covers any exception in loadShopHome.
        if (shopHomeResult != null)
        {
            if (shopHomeResult.status.success)
            {
                if (openMode < 0)
                {
                    // Negative mode: embed the shop home view into the given container
                    WeShopShopHomeView view = new WeShopShopHomeView(context);
                    view.setLayoutParams(layoutParams);
                    // This path casts the context to BaseActivity, and the error and mode 1 paths
                    // cast it to Activity.
                    view.load((BaseActivity)context, actionItem, shopHomeResult);
                    container.addView(view);
                }
                else
                {
                    intent = new Intent(context, BaseActivity.class);
                    intent.putExtra("ShopHomeIndex", shopHomeResult);
                    intent.putExtra("ActionItem", actionItem);
                    intent.putExtra("ZID", actionItem.zid);
                    intent.putExtra("ActionID", actionItem.actionId);
                    intent.putExtra("SourceID", actionItem.sourceId);
                    intent.putExtra("ActionParam", actionItem.actionParam);
                    intent.putExtra("InnerItem", innerItem);
                    // Without openInNewTask, the launched screen is marked no-history, so it is
                    // dropped once the user leaves it.
                    if (!actionItem.openInNewTask)
                    {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }
                    
                    // Mode 0 uses a plain startActivity and mode 1 uses startActivityForResult
                    // with 60234; an openMode above 1 builds the intent but launches nothing.
                    if (openMode == 0)
                    {
                        context.startActivity(intent);
                    }
                    else if (openMode == 1)
                    {
                        ((Activity)context).startActivityForResult(intent, 60234);
                    }
                }
            }
            else
            {
                DialogUtil.showErrorDialog((Activity)context, shopHomeResult.status.message, shopHomeResult.status);
            }
        }
        else
        {
            DialogUtil.showErrorDialog((Activity)context, context.getString(R.string.need_register_login), null);
        }
        
        // Dismissed on every outcome; after an exception, loadShopHome has already dismissed it
        // once.
        loadingDialog.dismiss();
        
        super.onPostExecute(result);
    }
    
    private ShopHomeResult loadShopHome()
    {
        try
        {
            Context context = this.context;
            String param = actionItem.actionParam;
            String url = AppConfig.getBaseUrl(context, "") + "/weshop/shop/wsindex." + AppConfig.extension;
            // The action's parameter string follows '?' directly, with the common parameters after
            // it.
            url += '?' + param + AppConfig.getCommonParams(context);
            
            JSONObject responseText = HttpClient.request(context, url, 0, true, false);
            shopHomeResult = new ShopHomeResult(responseText);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
        
        // Returned as well as stored; onPostExecute reads the field and passes the returned object
        // only to super.
        return shopHomeResult;
    }
}
