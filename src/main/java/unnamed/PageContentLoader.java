/*
 * Runnable that fills the main activity's content area once the page data is known. With neither
 * HTML nor a module page it binds the list data to the simple or the detailed list view, depending
 * on the list style. Otherwise it loads the HTML into the web view or renders the module page. It
 * then sizes and fills the bottom tab grid, starting the adapter load and login check tasks when
 * the tab adapter is first created, and finally marks the page loaded and clears the loading
 * state.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.ralrotra.client3128840.MyApplication;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.main;

public final class PageContentLoader
  implements Runnable
{
  private main activity;

  public PageContentLoader(main activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    boolean contentShown = false;
    // An empty htmlContent together with no modulePage means the page is shown as a plain list.
    if ((main.getPageInfo(this.activity).htmlContent.equals("")) && (main.getPageInfo(this.activity).modulePage == null))
    {
      if (main.getPageInfo(this.activity).listStyle == 0)
      {
        // List style 0 uses the image-and-text row bound to ItemImage and ItemText; any other
        // style adds ItemComment and uses the detail list. Only the chosen list view is left
        // visible.
        ListItemAdapter listAdapter = new ListItemAdapter(this.activity, main.getListData(this.activity), R.layout.list_row_simple, new String[] { "ItemImage", "ItemText" }, new int[] { R.id.row_simple_image, R.id.row_simple_text });
        main.getDetailListView(this.activity).setVisibility(8);
        main.getSimpleListView(this.activity).setVisibility(0);
        main.getSimpleListView(this.activity).setAdapter(listAdapter);
        main.getSimpleListView(this.activity).setOnItemClickListener(new ItemClickListener(this.activity));
      }
      else
      {
        ListItemAdapter listAdapter = new ListItemAdapter(this.activity, main.getListData(this.activity), R.layout.list_row_detail, new String[] { "ItemImage", "ItemText", "ItemComment" }, new int[] { R.id.row_detail_image, R.id.row_detail_text, R.id.row_detail_comment });
        main.getSimpleListView(this.activity).setVisibility(8);
        main.getDetailListView(this.activity).setVisibility(0);
        main.getDetailListView(this.activity).setAdapter(listAdapter);
        main.getDetailListView(this.activity).setOnItemClickListener(new ItemClickListener(this.activity));
      }
    }
    else
    {
      ((TextView)this.activity.findViewById(R.id.main_heading)).setText(R.string.main_heading);
      // HTML content takes precedence over a module page when both are present.
      if (!main.getPageInfo(this.activity).htmlContent.equals(""))
      {
        main.prepareWebView(this.activity);
        // Loading the HTML with the app's base URL lets relative links in it resolve against that
        // URL.
        main.getWebView(this.activity).loadDataWithBaseURL(AppConfig.getBaseUrl(this.activity, ""), main.getPageInfo(this.activity).htmlContent, "text/html", "utf-8", "");
      }
      else
      {
        // A background colour of 0 keeps the layout's own background.
        if (main.getPageInfo(this.activity).modulePage.backgroundColor != 0)
          main.getModulePageLayout(this.activity).setBackgroundColor(main.getPageInfo(this.activity).modulePage.backgroundColor);
        // BackgroundImageTask is started only for a non-null, non-empty image address.
        if ((main.getPageInfo(this.activity).modulePage.backgroundImage != null) && (!main.getPageInfo(this.activity).modulePage.backgroundImage.equals("")))
          new BackgroundImageTask(this.activity, main.getModulePageLayout(this.activity), main.getPageInfo(this.activity).modulePage.backgroundImage).execute();
        ApiClient.log("addModulePage           2");
        // Content, tab bar and page state are shown here only when addModulePage returns true.
        // contentShown is set in either case, so the list background setup further down is skipped
        // for module pages.
        if (main.getPageRenderer(this.activity).addModulePage(main.getPageInfo(this.activity).modulePage, null))
        {
          main.getModulePageLayout(this.activity).setVisibility(0);
          this.activity.findViewById(R.id.main_loading).setVisibility(8);
          this.activity.findViewById(R.id.main_lists).setVisibility(8);
          this.activity.findViewById(R.id.main_content).setVisibility(0);
          this.activity.findViewById(R.id.main_tabbar).setVisibility(0);
          main.setPageLoaded(true);
          main.setLoading(this.activity, false);
        }
      }
      contentShown = true;
    }
    // The tab grid gets one column per tab item; with no items the grid is hidden.
    if (main.getTabItems(this.activity).size() > 0)
    {
      main.getTabGrid(this.activity).setNumColumns(main.getTabItems(this.activity).size());
      this.activity.getWindowManager().getDefaultDisplay().getWidth();
      main.getTabItems(this.activity).size();
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int screenWidth = metrics.widthPixels;
      // Column width in pixels: 60 up to 320 wide, (width - 40) / 4 up to 480 (110 at exactly
      // 480), and 120 otherwise.
      int columnWidth = 120;
      if (screenWidth <= 320)
        columnWidth = 60;
      else if (metrics.widthPixels <= 480)
        columnWidth = (metrics.widthPixels - 40) / 4;
      main.getTabGrid(this.activity).setColumnWidth(columnWidth);
      // The adapter, its click listener and the two background tasks are set up only once; later
      // runs only resize the grid.
      if (main.getTabAdapter(this.activity) == null)
      {
        main.setTabAdapter(this.activity, new PageGridAdapter(this.activity, this.activity, main.getTabItems(this.activity)));
        main.getTabGrid(this.activity).setAdapter(main.getTabAdapter(this.activity));
        main.getTabGrid(this.activity).setOnItemClickListener(new ItemClickListener(this.activity));
        if (main.isAdapterLoadEnabled(this.activity))
        {
          main.setAdapterLoadTask(this.activity, new AdapterLoadTask(this.activity, null, main.getTabAdapter(this.activity), false));
          // executeOnExecutor exists from API 11 on. The tasks run side by side on the shared pool.
          if (Build.VERSION.SDK_INT >= 11)
            main.getAdapterLoadTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          else
            main.getAdapterLoadTask(this.activity).execute();
        }
        // The login check task is started only while MyApplication.loginCheckDone is false.
        if (!MyApplication.loginCheckDone)
        {
          main.setLoginCheckTask(this.activity, new LoginCheckTask(this.activity));
          if (Build.VERSION.SDK_INT >= 11)
            main.getLoginCheckTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          else
            main.getLoginCheckTask(this.activity).execute();
        }
      }
    }
    else
    {
      main.getTabGrid(this.activity).setVisibility(8);
    }
    // Only list pages reach this step; they get the list background, and their content and tab bar
    // are made visible.
    if (!contentShown)
    {
      this.activity.findViewById(R.id.main_root).setBackgroundResource(R.drawable.list_background);
      this.activity.findViewById(R.id.main_loading).setVisibility(8);
      this.activity.findViewById(R.id.main_content).setVisibility(0);
      this.activity.findViewById(R.id.main_tabbar).setVisibility(0);
    }
    // The loaded and loading flags are reset on every path, including after a module page that
    // addModulePage did not accept.
    main.setPageLoaded(true);
    main.setLoading(this.activity, false);
  }
}
