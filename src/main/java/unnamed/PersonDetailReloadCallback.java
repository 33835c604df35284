/*
 * Forwards a reload request to the person detail page's reloadDetail, together with the page's
 * activity.
 */
package unnamed;

import cn.ralrotra.client3128840.view.PersonDetailPageView;

public final class PersonDetailReloadCallback implements ReloadCallback {
    private PersonDetailPageView view;

    public PersonDetailReloadCallback(PersonDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onReload() {
        PersonDetailPageView.reloadDetail(this.view, PersonDetailPageView.getActivity(this.view));
    }
}
