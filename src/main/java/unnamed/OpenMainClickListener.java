/*
 * Returns to the main activity: with CLEAR_TOP and SINGLE_TOP an existing instance in the task is
 * brought forward, the activities above it are closed, and it is reused rather than recreated.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ralrotra.client3128840.main;
import cn.ralrotra.client3128840.view.CListView;

public final class OpenMainClickListener implements View.OnClickListener {

    private CListView view;

    public OpenMainClickListener(CListView v) {
        view = v;
        return;
    }

    @Override
    public final void onClick(View view1) {
        Intent intent = new Intent(CListView.getActivity(view), main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CListView.getActivity(view).startActivity(intent);
        return;
    }
}
