/*
 * Runs on a worker thread after a selectable city row is tapped. It asks the server for the tapped
 * city's children, then either opens the next selection level or shows a warning. When children
 * exist, the tapped city is pushed onto the view's selected-city path and the whole path is put
 * ahead of the returned cities. A copy of the path goes into the intent, and the tapped city is
 * popped again so the current level's path is unchanged. The next level starts with request code
 * 60234, which CitySelectResultListener checks, and the progress dialog shown by
 * CityItemClickListener is dismissed on both the normal and the exception path.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopSelectCityView;

import java.util.ArrayList;

final class CityFetchTask implements Runnable {

	private CityItemClickListener listener;

	CityFetchTask(CityItemClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		try {
			// This is a blocking network call, which is why it runs off the UI thread; the tapped
			// item's id comes from the adapter list at the listener's position.
			CityListResponse resp = ApiClient.loadCityList(
					WeShopSelectCityView.getActivity(this.listener.adapter.view),
					((CityItem) this.listener.adapter.items.get(listener.position)).id);
			if (resp.status.success) {
				if (resp.hasChildren) {
					WeShopSelectCityView.getSelectedCities(listener.adapter.view).add(listener.adapter.items.get(listener.position));
					Intent intent = new Intent(WeShopSelectCityView.getActivity(listener.adapter.view), BaseActivity.class);
					Bundle extras = new Bundle();
					// With a path of [A, B] after the push and children c1, c2, the next level
					// lists [A, B, c1, c2], so its leading rows are the ancestors.
					resp.cities.addAll(0, WeShopSelectCityView.getSelectedCities(listener.adapter.view));
					extras.putSerializable("cityListInfo", resp);
					extras.putInt(
							"level",
							WeShopSelectCityView.getLevel(this.listener.adapter.view) + 1);
					// The shallow clone keeps the bundled path intact when the shared list is
					// shortened just below, so this must run before the removal.
					extras.putParcelableArrayList("preCity",
							(ArrayList) WeShopSelectCityView.getSelectedCities(listener.adapter.view).clone());

					// Pops the item pushed above.
					WeShopSelectCityView.getSelectedCities(this.listener.adapter.view).remove(WeShopSelectCityView.getSelectedCities(listener.adapter.view)
								.size() - 1);
					intent.putExtras(extras);
					
					ActionItem actionItem = new ActionItem();
					actionItem.actionId = 200005;
					intent.putExtra("ActionItem", actionItem);
					WeShopSelectCityView.getActivity(this.listener.adapter.view).startActivityForResult(intent, 60234);
				}else {
					// The builder chain is evaluated here on the worker thread; only show is
					// posted to the UI thread through the method reference.
					WeShopSelectCityView.getActivity(listener.adapter.view).runOnUiThread(new AlertDialog.Builder(WeShopSelectCityView.getActivity(listener.adapter.view)).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(R.string.city_no_children).setNeutralButton(R.string.dialog_close,
							new CityNoticeDialogListener(this))::show);
				}
			} else {
				WeShopSelectCityView.getActivity(listener.adapter.view).runOnUiThread(new AlertDialog.Builder(WeShopSelectCityView.getActivity(listener.adapter.view)).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(resp.status.message).setNeutralButton(
						R.string.dialog_close, new CityErrorDialogListener(this))::show);
			}	
			WeShopSelectCityView.getProgressDialog(listener.adapter.view).dismiss();
			return;
		} catch (Exception e) {
			// On an exception the dialog is still dismissed, and the region error is shown.
			WeShopSelectCityView.getProgressDialog(listener.adapter.view).dismiss();
			e.printStackTrace();
			WeShopSelectCityView.getActivity(listener.adapter.view).runOnUiThread(new AlertDialog.Builder(WeShopSelectCityView.getActivity(listener.adapter.view)).setIcon(R.drawable.alert_icon).setTitle(R.string.warning).setMessage(R.string.get_city_info_error).setNeutralButton(
					R.string.dialog_close, new CityErrorDialogListener(this))::show);

		}
	}
}
