/*
 * Bottom popup that lists caller-supplied time options, remembers the last tapped one and, on
 * confirm, hands it to a DelayReceiveListener before closing. The constructor builds and shows the
 * window in one pass: init inflates the layout, bindViews wires the list and both buttons, then
 * showAtLocation pins the window to the bottom of the given view. The list tap writes selectedTime
 * and selected, and onClick reads them.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DelayReceivePopup extends PopupWindow  implements View.OnClickListener{

	private View anchorView;

	private Context context;

	private String[] options;

	/**
	 * Copy of options that backs the adapter, in the same order, so a tap at position i
	 * corresponds to options[i].
	 */
	private List<String> times = null;

	private TextView titleText;

	private String title;

	private DelayReceiveListener listener;

	/**
	 * Empty until a row is tapped. onClick treats an empty value as no choice, so an option that
	 * is itself an empty string cannot be confirmed.
	 */
	private String selectedTime = "";

	private Button confirmButton;

	private ListView timeList;

	private ImageView closeButton;

	private Boolean selected=false;

	public DelayReceivePopup(Context context, View anchorView, String[] options, DelayReceiveListener listener, String title) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.options = options;
		this.listener = listener;
		this.title = title;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationFade1);
		init();
		// Here anchorView is the constructor parameter, not the field. init has already replaced
		// the field with the inflated content, so the window is anchored to the caller's view.
		this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	private void bindViews(View container) {
		titleText = (TextView) container.findViewById(R.id.title);
		titleText.setText(title);
		confirmButton = (Button) container.findViewById(R.id.delay_receive_check_btn);
		timeList = (ListView) container.findViewById(R.id.delay_receive_time_listview);
		closeButton = (ImageView) container.findViewById(R.id.close_btn);
		times = new ArrayList<String>();
		for (int i = 0; i < options.length; i++) {
			times.add(options[i]);
		}
		BaseListAdapter<String> adapter = new BaseListAdapter<String>(context, times, R.layout.common_popuplistview_white_item) {
			@Override
			public void bindItem(ViewHolder holder, String item) {
				holder.setTextOrEmpty(R.id.text_name, item);
			}
			@Override
			public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
			}
		};
		timeList.setAdapter(adapter);
		timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A later tap overwrites an earlier one, so only the last choice is kept.
				selectedTime = options[position];
				selected=true;
			}
		});
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void init() {
		// Reassigns the field to the popup's own content view, and bindViews looks up the child
		// views inside it.
		anchorView = LayoutInflater.from(context).inflate(R.layout.delaypopup, null);
		this.setContentView(anchorView);
		bindViews(anchorView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if(viewId == R.id.close_btn) {
			this.dismiss();
		} else if(viewId == R.id.delay_receive_check_btn) {
			// Without a selection the popup stays open and shows a short toast instead of calling
			// the listener.
			if(!TextUtils.isEmpty(selectedTime)) {
				listener.onSelected(selectedTime,selected);
				this.dismiss();
			} else {
				Toast.makeText(context, "请选择至少一个选项", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public interface DelayReceiveListener {
		public void onSelected(String selectedTime, Boolean selected);
	}
}
