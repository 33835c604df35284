/*
 * On refresh, passes the page's current detail to the activity's showContentInfo without fetching
 * again.
 */
package unnamed;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

public final class PersonDetailRefreshCallback implements RefreshCallback {
    private PersonDetailPageView view;

    public PersonDetailRefreshCallback(PersonDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        PersonDetailPageView.getActivity(this.view).showContentInfo(PersonDetailPageView.getDetail(this.view));
    }
}
