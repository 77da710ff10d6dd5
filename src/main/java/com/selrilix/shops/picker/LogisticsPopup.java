/*
 * Bottom popup where the user picks a logistics company from a spinner and types a tracking
 * number, then submits both, together with the company's number, to a LogisticsListener. The
 * constructor runs init, which inflates, binds and shows the window, and then loadCompanies, which
 * fills the spinner from the express.json asset. This order matters because loadCompanies uses the
 * view and companySpinner set by init. On confirm, validateInput copies the spinner choice and the
 * trimmed text into fields that onClick then passes on.
 */
package com.selrilix.shops.picker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.LogisticsInfo;
import com.selrilix.shops.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogisticsPopup extends PopupWindow implements View.OnClickListener {

	private LogisticsListener listener;

	private Context context;

	private View view;

	private Spinner companySpinner;

	private EditText trackingNoEdit;

	private LogisticsAdapter adapter;

	/**
	 * Set by validateInput and read by onClick right after it. The value stays stale until the
	 * next confirm tap.
	 */
	private String companyName;

	private String trackingNo;

	private String companyNumber;

	private Button cancelButton;

	private Button checkButton;

	/**
	 * Backs the spinner adapter and is filled once, in loadCompanies.
	 */
	private List<LogisticsInfo> infos = new ArrayList<>();

	public LogisticsPopup(Context context) {
		super(context);
		this.context = context;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		this.setAnimationStyle(R.style.AnimationFade1);
		init();
		loadCompanies();
	}

	private void bindViews() {
		companySpinner = (Spinner) view.findViewById(R.id.logistics_company_spinner);
		trackingNoEdit = (EditText) view.findViewById(R.id.logistics_no_edit);
		checkButton = (Button) view.findViewById(R.id.btn_check);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
	}

	private boolean validateInput() {
		// The spinner's current item, cast back to the LogisticsInfo that the adapter returns from
		// getItem.
		LogisticsInfo logisticsInfo = (LogisticsInfo) companySpinner.getSelectedItem();
		companyName = logisticsInfo.getName();
		companyNumber = logisticsInfo.getNumber();
		trackingNo = trackingNoEdit.getText().toString().trim();

		// A missing name and a missing number show the same toast, and either one stops the
		// submit.
		if(null == companyName || companyName.equals("")) {
			Toast.makeText(context, "请选择物流公司", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(null == companyNumber || companyNumber.equals("")) {
			Toast.makeText(context, "请选择物流公司", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The company literally named 无需物流 is accepted with an empty tracking number; every other
		// company needs one.
		if (!companyName.equals("无需物流")) {
			if(null == trackingNo || trackingNo.equals("")) {
				Toast.makeText(context, "请输入物流单号", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	private void bindClicks() {
		checkButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void init() {
		try {
			view = LayoutInflater.from(context).inflate(R.layout.refunds_edit_logistics_item, null);
			this.setContentView(view);
			bindViews();
			bindClicks();
			// Shows at the bottom of the activity's decor view when the context is an Activity;
			// otherwise the inflated view itself is the anchor.
			View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
			this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadCompanies(){
		String file = JsonUtils.readAssetFile(context, "express.json");
		Log.i("LQ",file);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.serializeNulls();
		Gson gson = gsonBuilder.create();
		// Expects the asset to hold a JSON array of company objects matching LogisticsInfo.
		LogisticsInfo[] logisticsInfoList = gson.fromJson(file, LogisticsInfo[].class);
		infos.addAll(Arrays.asList(logisticsInfoList));
		adapter = new LogisticsAdapter(view.getContext(), infos);
		companySpinner.setAdapter(adapter);
	}

	public void setListener(LogisticsListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_check:
				if(!validateInput())
					return;
				listener.onSubmit(companyName, trackingNo, companyNumber);
				dismiss();
				break;
			case R.id.btn_cancel:
				dismiss();
				break;
		}
	}

	public interface LogisticsListener{
		public void onSubmit(String company, String trackingNo, String companyNo);
	}

	class LogisticsAdapter extends BaseAdapter{

		private Context context;
		private List<LogisticsInfo> items;

		public LogisticsAdapter(Context context, List<LogisticsInfo> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new simple_spinner_item row that shows only the company name;
			// convertView is not reused.
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(android.R.layout.simple_spinner_item,null);
			if (view != null) {
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setText(items.get(position).getName());
			}

			return view;
		}
	}
}
