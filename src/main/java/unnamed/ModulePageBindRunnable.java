/*
 * Applies a loaded module to the module page. Non-empty HTML is shown in the WebView with the
 * background hidden. Otherwise the background view is shown, coloured and given an image when
 * these are set, the module is rendered, and the loading flag is cleared. Both paths end with
 * refreshContent.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.view.ModulePageView;

public final class ModulePageBindRunnable implements Runnable {
    private ModulePageView view;

    public ModulePageBindRunnable(ModulePageView v) {
        this.view = v;
    }

    @Override
    public final void run() {
        if (!ModulePageView.getModuleInfo(this.view).html.equals("")) {
            ModulePageView.getBackgroundView(this.view).setVisibility(View.GONE);
            ModulePageView.getWebView(this.view).setVisibility(View.VISIBLE);
            // The loading flag is not cleared on this path; ModulePageWebViewClient.onPageFinished
            // clears it once a page finishes loading.
            ModulePageView.getWebView(this.view)
                    .loadDataWithBaseURL(AppConfig.getBaseUrl(ModulePageView.getActivity(this.view), ""),
                    ModulePageView.getModuleInfo(this.view).html, "text/html", "utf-8", "");
        } else {
            ModulePageView.getWebView(this.view).setVisibility(View.GONE);
            ModulePageView.getBackgroundView(this.view).setVisibility(View.VISIBLE);
            int background = ModulePageView.getModuleInfo(this.view).backgroundColor;
            // A colour of 0 is treated as unset and leaves the current background in place.
            if (background != 0) {
                ModulePageView.getBackgroundView(this.view).setBackgroundColor(background);
            }

            String bgImage = ModulePageView.getModuleInfo(this.view).backgroundImageUrl;
            // Checks null as well as empty, so a missing image URL starts no task.
            if (bgImage != null && !bgImage.equals("")) {
                BackgroundImageTask imageTask = new BackgroundImageTask(ModulePageView.getActivity(this.view), ModulePageView.getBackgroundView(this.view), ModulePageView.getModuleInfo(this.view).backgroundImageUrl);
                imageTask.execute();
            }

            ModulePageView.getRenderer(this.view).render(ModulePageView.getModuleInfo(this.view), ModulePageView.getActivity(this.view));
            ModulePageView.setLoading(this.view, false);
        }

        ModulePageView.refreshContent(this.view);
    }
}
