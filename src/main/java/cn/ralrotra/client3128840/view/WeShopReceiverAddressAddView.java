/*
 * Builds the receiver address form from a layout and prepares the ReceiverInfo it edits. In modify
 * mode that is the object passed in the intent, copied into the fields. Otherwise it is a fresh
 * object, with the default box ticked when the intent marks this as the first address. The three
 * region fields share one picker listener, saving goes to AddressSaveClickListener, and the
 * activity's results go to CityPickResultHandler before the picked ids are copied. The outside
 * listeners reach the fields, the ReceiverInfo and the city list through the static accessors.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.AddressAddClickListener;
import unnamed.AddressMessageOkListener;
import unnamed.AddressSaveClickListener;
import unnamed.CityPickResultHandler;
import unnamed.LoadingDialog;
import unnamed.ReceiverInfo;

/**
 * The address form: a new address (211, "IsModify" false) or a change to the one in "ReceiverInfo"
 * (213, "IsModify" true). The regions come from the region picker.
 */
public class WeShopReceiverAddressAddView extends LinearLayout {
	/**
	 * Public, so the save and pick listeners can show and dismiss it directly.
	 */
	public Dialog loadingDialog;
	private BaseActivity activity;
	private Handler handler = new Handler();
	private ReceiverInfo receiverInfo;
	private boolean modify;
	/**
	 * Null until setCityList is called; the picker listeners keep it here between screens.
	 */
	private ArrayList cityList;
	private TextView provinceText;
	private TextView cityText;
	private TextView districtText;
	private EditText addressInput;
	private EditText nameInput;
	private EditText mobileInput;
	private EditText postCodeInput;
	private CheckBox defaultCheck;

	public WeShopReceiverAddressAddView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(R.layout.weshop_address_form, this);
		provinceText = findViewById(R.id.address_province);
		cityText = findViewById(R.id.address_city);
		districtText = findViewById(R.id.address_district);
		addressInput = findViewById(R.id.address_street);
		nameInput = findViewById(R.id.address_name);
		mobileInput = findViewById(R.id.address_mobile);
		postCodeInput = findViewById(R.id.address_postcode);
		defaultCheck = findViewById(R.id.address_default);
		loadingDialog = LoadingDialog.create(activity);
		// Absent means false, so the form adds a new address unless told otherwise.
		modify = activity.getIntent().getBooleanExtra("IsModify", false);
		if (modify) {
			receiverInfo = (ReceiverInfo) activity.getIntent().getSerializableExtra("ReceiverInfo");
			// The server sends the region names joined by spaces.
			TextView[] areaTexts = { provinceText, cityText, districtText };
			// The limit of 3 keeps any extra spaces in the last part. For example, "A B C D" gives
			// "A", "B" and "C D", while "A B" fills only the province and city and leaves the
			// district empty.
			String[] names = receiverInfo.area.split(" ", 3);
			for (int i = 0; i < names.length; i++)
				areaTexts[i].setText(names[i]);
			addressInput.setText(receiverInfo.address);
			nameInput.setText(receiverInfo.name);
			mobileInput.setText(receiverInfo.mobile);
			postCodeInput.setText(receiverInfo.postCode);
			defaultCheck.setChecked(receiverInfo.isDefault);
		} else {
			receiverInfo = new ReceiverInfo();
			// The default box starts ticked only when the intent says this is the first address;
			// absent means false.
			defaultCheck.setChecked(activity.getIntent().getBooleanExtra("IsFirst", false));
		}
		// One listener serves all three region fields.
		View.OnClickListener pick = new AddressAddClickListener(this);
		provinceText.setOnClickListener(pick);
		cityText.setOnClickListener(pick);
		districtText.setOnClickListener(pick);
		findViewById(R.id.address_save).setOnClickListener(new AddressSaveClickListener(this));
		CityPickResultHandler picked = new CityPickResultHandler(this);
		// Replaces any earlier activity result listener and runs for every result, whatever its
		// request code.
		activity.resultListener = (requestCode, resultCode, data) -> {
			picked.onActivityResult(requestCode, resultCode, data);
			// The shipping fee is worked out from these.
			receiverInfo.cityId = receiverInfo.city;
			receiverInfo.areaId = receiverInfo.district;
		};
	}

	public static BaseActivity getActivity(WeShopReceiverAddressAddView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopReceiverAddressAddView v) {
		return v.handler;
	}

	public static ReceiverInfo getReceiverInfo(WeShopReceiverAddressAddView v) {
		return v.receiverInfo;
	}

	public static boolean isModify(WeShopReceiverAddressAddView v) {
		return v.modify;
	}

	public static EditText getAddressInput(WeShopReceiverAddressAddView v) {
		return v.addressInput;
	}

	public static EditText getNameInput(WeShopReceiverAddressAddView v) {
		return v.nameInput;
	}

	public static EditText getMobileInput(WeShopReceiverAddressAddView v) {
		return v.mobileInput;
	}

	public static EditText getPostCodeInput(WeShopReceiverAddressAddView v) {
		return v.postCodeInput;
	}

	public static TextView getProvinceText(WeShopReceiverAddressAddView v) {
		return v.provinceText;
	}

	public static TextView getCityText(WeShopReceiverAddressAddView v) {
		return v.cityText;
	}

	public static TextView getDistrictText(WeShopReceiverAddressAddView v) {
		return v.districtText;
	}

	public static boolean isDefaultChecked(WeShopReceiverAddressAddView v) {
		// Read at call time, so it reflects the box as the user left it.
		return v.defaultCheck.isChecked();
	}

	public static ArrayList getCityList(WeShopReceiverAddressAddView v) {
		return v.cityList;
	}

	public static void setCityList(WeShopReceiverAddressAddView v, ArrayList cities) {
		v.cityList = cities;
	}

	public static void showMessage(WeShopReceiverAddressAddView v, BaseActivity activity, String message) {
		// The OK listener is given the view, so dismissing the message can act on this form.
		new AlertDialog.Builder(activity).setTitle(R.string.warning).setMessage(message)
				.setPositiveButton(R.string.ok, new AddressMessageOkListener(v)).show();
	}
}
