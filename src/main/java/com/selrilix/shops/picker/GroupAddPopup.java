/*
 * Bottom popup that asks for a new group name. The constructor inflates the layout and shows it at
 * once, anchored to the passed view. Confirm trims the input; a blank or all-space name triggers a
 * toast and keeps the popup open, otherwise the trimmed name goes to the listener and the popup
 * closes.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selrilix.shops.R;

public class GroupAddPopup extends PopupWindow implements View.OnClickListener{
	
    private View contentView;
    private EditText groupNameInput;
	private Button confirmButton;
	private Button cancelButton;
	private OnGroupAddListener listener;
	private Context context;

	public interface OnGroupAddListener{
		void onGroupAdded(String name);
	}

	public GroupAddPopup(Context context, View view) {
		super(context);
		// Holds the anchor view until initView saves it and replaces the field with the inflated
		// layout.
		this.contentView = view;
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		setAnimationStyle(R.style.AnimationFade1);
		initView();
	}

	private void initView() {
	     LayoutInflater inflater = LayoutInflater.from(context);
		View anchor = contentView;
		contentView = inflater.inflate(R.layout.vip_group_add_window, null);
		setContentView(contentView);
		confirmButton = (Button) contentView.findViewById(R.id.btn_positive);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		groupNameInput = (EditText) contentView.findViewById(R.id.edit_group_name);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// The popup is shown from inside the constructor, so setOnGroupAddListener always runs
		// against a popup that is already visible.
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	public void setOnGroupAddListener(OnGroupAddListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_positive:
				// Trimming first means "  " counts as empty, while "  A " is passed on as "A".
				if(TextUtils.isEmpty(groupNameInput.getText().toString().trim())){
					Toast.makeText(context, "请输入新建分组名称", Toast.LENGTH_SHORT).show();
					// Returning without dismiss keeps the popup open so the user can type a name.
					return;
				}
				listener.onGroupAdded(groupNameInput.getText().toString().trim());
				dismiss();
				break;
			default:
				break;
		}
	}
}
