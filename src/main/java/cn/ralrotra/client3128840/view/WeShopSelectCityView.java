/*
 * Shows one level of the region picker. It reads the level, the regions chosen on earlier levels
 * and this level's region list from the intent, and hands the list to CityListAdapter. Screen
 * results go to CitySelectResultListener. The adapter and the listener read the level, the chosen
 * regions and the progress dialog through the static accessors.
 */
package cn.ralrotra.client3128840.view;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import unnamed.CityListAdapter;
import unnamed.CityListResponse;
import unnamed.CitySelectResultListener;
import unnamed.LoadingDialog;

/**
 * The region picker, screen 200005: one level (province, city, district) per screen, the regions
 * picked on the levels before it listed first. Its extras are "cityListInfo", "level" and "preCity".
 */
public class WeShopSelectCityView extends LinearLayout {
	private BaseActivity activity;
	private int level;
	private ArrayList selectedCities;
	private Dialog progressDialog;

	public WeShopSelectCityView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		// Absent means level 0.
		level = activity.getIntent().getIntExtra("level", 0);
		selectedCities = activity.getIntent().getParcelableArrayListExtra("preCity");
		// A missing extra becomes an empty list, so readers of getSelectedCities never get null.
		if (selectedCities == null)
			selectedCities = new ArrayList();
		progressDialog = LoadingDialog.create(activity);
		// The extra must be present, since response.cities is read on the next lines without a
		// check.
		CityListResponse response = (CityListResponse) activity.getIntent().getSerializableExtra("cityListInfo");
		ListView list = new ListView(activity);
		list.setAdapter(new CityListAdapter(this, activity, response.cities));
		addView(list, new LayoutParams(-1, -1));
		activity.resultListener = new CitySelectResultListener(this);
	}

	public static BaseActivity getActivity(WeShopSelectCityView v) {
		return v.activity;
	}

	public static int getLevel(WeShopSelectCityView v) {
		return v.level;
	}

	public static ArrayList getSelectedCities(WeShopSelectCityView v) {
		return v.selectedCities;
	}

	public static Dialog getProgressDialog(WeShopSelectCityView v) {
		return v.progressDialog;
	}
}
