/*
 * Lays out a parcel selector, an elapsed-time line and a list in code, then starts the first load
 * by running the first parcel's click listener by hand, with a loading dialog already showing.
 * items starts out holding only the screen's action item. The adapter, the dialog, the date format
 * and the last year, month and day values are exposed through statics for the listener and adapter
 * classes, which receive this view. updateItems redraws the selector whenever it is given a parcel
 * list and a selected index.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.LoadingDialog;
import unnamed.LogisticDialogDismissListener;
import unnamed.LogisticItemClickListener;
import unnamed.LogisticListAdapter;

/**
 * Logistics, screen 207: a selector of the parcels (the screen's action names one), and the
 * entries of the selected one, newest first, under a label for each day, with the time since the
 * parcel set off.
 */
public class WeShopLogisticView extends LinearLayout {
	private BaseActivity activity;
	private Handler handler = new Handler();
	private Dialog progressDialog;
	private LogisticListAdapter adapter;
	/**
	 * One instance serves every getDateFormat caller; SimpleDateFormat keeps parsing state, so it
	 * must not be used from two threads at once.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private TextView elapsedTimeText;
	private LinearLayout selector;
	private List items = new ArrayList();
	private int lastYear;
	private int lastMonth;
	private int lastDay;

	public WeShopLogisticView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		selector = new LinearLayout(activity);
		addView(selector);
		elapsedTimeText = new TextView(activity);
		elapsedTimeText.setId(R.id.orders_logistic_elapsed);
		addView(elapsedTimeText);
		ListView listView = new ListView(activity);
		listView.setId(R.id.orders_logistic_list);
		adapter = new LogisticListAdapter(this, activity, new ArrayList());
		listView.setAdapter(adapter);
		addView(listView, new LayoutParams(-1, -1));
		// Seeds the list so that index 0 exists for the first load below.
		items.add(activity.actionItem);
		progressDialog = LoadingDialog.create(activity);
		progressDialog.show();
		// The listener runs directly with a null view; the dialog is shown first so it is already
		// up while the load starts.
		new LogisticItemClickListener(this, items, (ActionItem) items.get(0)).onClick(null);
	}

	/** Draws the parcel selector, the selected parcel marked. */
	public void updateItems(List items, int selectedPosition) {
		selector.removeAllViews();
		// An empty list leaves the selector empty; otherwise every tab gets its own listener
		// holding the full list and its own item, so a tap loads that parcel.
		for (int i = 0; i < items.size(); i++) {
			TextView tab = new TextView(activity);
			tab.setText(((ActionItem) items.get(i)).title);
			tab.setPadding(12, 12, 12, 12);
			// Only the tab at selectedPosition gets the first color; a position outside the list
			// marks no tab.
			tab.setTextColor(i == selectedPosition ? 0xFFE4393C : 0xFF444649);
			tab.setOnClickListener(new LogisticItemClickListener(this, items, (ActionItem) items.get(i)));
			selector.addView(tab);
		}
	}

	public static BaseActivity getActivity(WeShopLogisticView v) {
		return v.activity;
	}

	/**
	 * Because it is static and takes the view, this overloads rather than overrides
	 * View.getContext(), and it always returns the activity.
	 */
	public static Context getContext(WeShopLogisticView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopLogisticView v) {
		return v.handler;
	}

	public static Dialog getProgressDialog(WeShopLogisticView v) {
		return v.progressDialog;
	}

	public static LogisticListAdapter getAdapter(WeShopLogisticView v) {
		return v.adapter;
	}

	public static DateFormat getDateFormat(WeShopLogisticView v) {
		return v.dateFormat;
	}

	public static TextView getElapsedTimeText(WeShopLogisticView v) {
		return v.elapsedTimeText;
	}

	public static int getLastYear(WeShopLogisticView v) {
		return v.lastYear;
	}

	public static void setLastYear(WeShopLogisticView v, int year) {
		v.lastYear = year;
	}

	public static int getLastMonth(WeShopLogisticView v) {
		return v.lastMonth;
	}

	public static void setLastMonth(WeShopLogisticView v, int month) {
		v.lastMonth = month;
	}

	public static int getLastDay(WeShopLogisticView v) {
		return v.lastDay;
	}

	public static void setLastDay(WeShopLogisticView v, int day) {
		v.lastDay = day;
	}

	/** The position of the selected parcel. */
	public static int getSelectedPosition(WeShopLogisticView v) {
		// Scans the field list, since updateItems does not store the list it is given; the first
		// flagged item wins, and with none flagged the result is 0, the same as when the first
		// item is selected.
		for (int i = 0; i < v.items.size(); i++)
			if (((ActionItem) v.items.get(i)).selected)
				return i;
		return 0;
	}

	public static void showMessage(WeShopLogisticView v, BaseActivity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, new LogisticDialogDismissListener(v)).show();
	}
}
