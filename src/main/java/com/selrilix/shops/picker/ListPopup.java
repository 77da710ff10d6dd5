/*
 * Bottom popup that lists the given strings in a white ListView. Tapping a row passes its position
 * to the listener and closes the popup. The constructor builds everything and shows the popup
 * against the passed view.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.selrilix.shops.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListPopup extends PopupWindow {

	/**
	 * Paired by index with viewIds for SimpleAdapter: each row map's "name" value is written into
	 * the text_name view.
	 */
	private String[] keyNames = {"name"};
	private final int viewIds[] = {R.id.text_name};
	private OnItemSelectedListener listener;
	private List<Map<String, String>> dataList = null;
	private String[] items;
	private Context context;
	private View contentView;

	public ListPopup(Context context, OnItemSelectedListener listener, View view, String[] items) {
		super(context);
		this.context = context;
		this.listener = listener;
		// Holds the anchor view until initView saves it and replaces the field with the inflated
		// list layout.
		this.contentView = view;
		this.items = items;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		setTouchable(true);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationFade1);
		initView();
	}

	private void initView() {
		 LayoutInflater inflater = LayoutInflater.from(context);
		View anchor = contentView;
		contentView = inflater.inflate(R.layout.common_popupwindowlist_white, null);
		setContentView(contentView);
		ListView lv = (ListView) contentView.findViewById(R.id.list_popupwindow);
		lv.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		dataList = new ArrayList<Map<String,String>>();
		dataList.clear();
		// One single-entry map per item, in order, so a row's position equals its index in items.
		// For example, with items {"A","B"} a tap on "B" reports 1; duplicate strings each get a
		// row of their own.
		for (int i = 0; i < items.length; i++) {
			Map<String, String> data = new HashMap<>();
			data.put(keyNames[0], items[i]);
			dataList.add(data);
		}

		SimpleAdapter adapter = new SimpleAdapter(context, dataList,
				R.layout.common_popuplistview_white_item, keyNames, viewIds);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is called before dismiss, so it runs while the popup is still
				// showing.
				listener.onItemSelected(position);
				dismiss();
			}
		});
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}
}
