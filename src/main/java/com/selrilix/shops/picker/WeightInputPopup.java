/*
 * Bottom popup with one text field that hands the trimmed, non-empty input and the caller's itemId
 * to a WeightListener. The constructor inflates, wires and shows the window, so setListener has to
 * be called before the user confirms.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selrilix.shops.R;

public class WeightInputPopup extends PopupWindow {
	private WeightListener listener;
	private Context context;
	private View view;
	/**
	 * Echoed back to the listener unchanged, to tell the caller which item the value belongs to.
	 */
	private int itemId;

	public WeightInputPopup(Context context, View view, int itemId) {
		super(context);
		this.context = context;
		this.view = view;
		this.itemId = itemId;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		this.setAnimationStyle(R.style.AnimationFade1);
		init();
		this.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.editweightdialog, null);
		this.setContentView(view);
		final EditText weightEdit = (EditText) view.findViewById(R.id.weight_edit);
		Button confirmButton = (Button) view.findViewById(R.id.confirm_weight);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String weight = weightEdit.getText().toString().trim();
				// The text is passed on as typed after trimming, with no numeric check. Input made
				// only of spaces counts as empty and shows a toast instead.
				if(!weight.isEmpty()) {
					listener.onWeightConfirmed(weight, itemId);
					dismiss();
				} else {
					Toast.makeText(context, "请输入权值", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void setListener(WeightListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface WeightListener {
		public void onWeightConfirmed(String weight, int itemId);
	}
}
