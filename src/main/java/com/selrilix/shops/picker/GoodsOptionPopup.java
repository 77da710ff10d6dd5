/*
 * Bottom popup with a detail line and two buttons that reports which button was tapped, along with
 * the caller's position, to an OptionClickListener and then closes. Construction only inflates and
 * wires the layout; the caller has to show the window.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.shops.R;

public class GoodsOptionPopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	private View view;
	/**
	 * Passed back unchanged to the listener so the caller can tell which row opened the popup.
	 */
	private int position;
	private OptionClickListener listener;
	private String[] options;

	public GoodsOptionPopup(Context context, View view, int position, OptionClickListener listener, String[] options, boolean isDetailEnabled) {
		super(context);
		this.context = context;
		this.view = view;
		this.position = position;
		this.listener = listener;
		this.options = options;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		this.setAnimationStyle(R.style.AnimationFade1);
		setupViews(isDetailEnabled);
	}

	private void setupViews(boolean isDetailEnabled) {
		view = LayoutInflater.from(context).inflate(R.layout.putongoodswindow, null);
		this.setContentView(view);
		TextView detailText = (TextView) view.findViewById(R.id.check_detail_text);
		Button checkButton = (Button) view.findViewById(R.id.check_btn);
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		RelativeLayout rlLayout = (RelativeLayout) view.findViewById(R.id.rrl_popupwindow);

		// The texts are replaced only when at least three options are given, in the order detail,
		// confirm, cancel. With fewer options, or null, the layout's own texts stay.
		if(null != options && options.length > 2) {
			detailText.setText(options[0]);
			checkButton.setText(options[1]);
			cancelButton.setText(options[2]);
		}

		// GONE rather than INVISIBLE, so the hidden detail line takes up no space.
		if(isDetailEnabled)
			detailText.setVisibility(View.VISIBLE);
		else
			detailText.setVisibility(View.GONE);

		checkButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rlLayout.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Operation codes are 1 for the confirm button and 2 for cancel. A tap on the surrounding
		// layout closes the popup without calling the listener.
		switch (v.getId()) {
			case R.id.check_btn:
				listener.onOptionClicked(1, position, v);
				this.dismiss();
				break;
			case R.id.cancel_btn:
				listener.onOptionClicked(2, position, v);
				this.dismiss();
				break;
			case R.id.rrl_popupwindow:
				this.dismiss();
				break;
		}
	}

	public interface OptionClickListener {
		public void onOptionClicked(int operation, int position, View view);
	}
}
