package unnamed;

import android.os.Build;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 邻店内容界面的加载器
 *
 */
public final class WeShopDetailLoader implements RefreshCallback {
    // 详情界面视图
    private WeShopDetailPageView pageView;
    // 邻店数据
    private WeShopDetailData data;

    /**
     * 构造方法
     *
     * @param pageView
     *            详情界面视图
     * @param data
     *            邻店数据
     */
    public WeShopDetailLoader(WeShopDetailPageView pageView,
                              WeShopDetailData data) {
        this.pageView = pageView;
        this.data = data;
    }

    @Override
    public void onRefresh() {
        // The list task is set up only when a list view exists and the settings ask for a list.
        // Otherwise the info task is not started here either.
        if (WeShopDetailPageView.getListView(pageView) != null && data.settings.showList) {
            WeShopDetailPageView.setInfoTask(pageView, new AdapterLoadTask(WeShopDetailPageView.getActivity(pageView),
                    WeShopDetailPageView.getListView(pageView), null, data.listSource));
            if (Build.VERSION.SDK_INT >= 11) {
                // From API 11 on, each task gets its own pool instead of the shared default
                // executor. The pool is shut down once the task is handed to it, so its thread
                // ends with the task.
                ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 100, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                WeShopDetailPageView.getInfoTask(pageView).executeOnExecutor(pool);
                pool.shutdown();
            } else WeShopDetailPageView.getInfoTask(pageView).execute();
        }
        // The login check runs whenever the app-wide flag says not logged in, whether or not the
        // list branch above ran.
        if(!MyApplication.isLoggedIn){
            WeShopDetailPageView.setLoginTask(pageView, new LoginCheckTask(WeShopDetailPageView.getActivity(pageView)));
            if(Build.VERSION.SDK_INT >= 11){
                ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 100, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                WeShopDetailPageView.getLoginTask(pageView).executeOnExecutor(pool);
                pool.shutdown();
            } else WeShopDetailPageView.getLoginTask(pageView).execute();
        }
    }
}
