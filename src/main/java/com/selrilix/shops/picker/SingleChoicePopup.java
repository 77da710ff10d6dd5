/*
 * Bottom popup that lists the given strings and reports the tapped position to an
 * OnItemChosenListener before closing. The constructor builds the list and shows the window
 * itself, anchored to the bottom of the passed view.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.selrilix.shops.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChoicePopup extends PopupWindow {

	private OnItemChosenListener listener;

	private Context context;

	/**
	 * keys and viewIds are parallel: the map key "name" fills the TextView text_name in each row.
	 */
	private String[] keys = new String[] { "name" };
	private final int[] viewIds = new int[] { R.id.text_name };
	private String[] options;
	private View view;

	private List<Map<String, String>> items = null;

	public SingleChoicePopup(Context context, OnItemChosenListener listener, View view, String[] options) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.view = view;
		this.options = options;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationFade1);
		buildList();
	}

	private void buildList() {
		View content = LayoutInflater.from(context).inflate(R.layout.common_popupwindowlist_white, null);
		this.setContentView(content);
		ListView listView = (ListView) content.findViewById(R.id.list_popupwindow);
		listView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		// One single-entry map per option, in option order, so the reported position is also the
		// index into options.
		items = new ArrayList<Map<String, String>>();
		items.clear();
		// options must be non-null. An empty array gives an empty list, which is still shown.
		for (int i = 0; i < options.length; i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put(keys[0], options[i]);
			items.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.common_popuplistview_white_item, keys, viewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				listener.onItemChosen(position);
				dismiss();
			}
		});
		// Shown at the end of buildList, so constructing the popup displays it.
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface OnItemChosenListener {
		public void onItemChosen(int position);
	}
}
