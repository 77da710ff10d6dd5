/*
 * Popup that lists goods categories at one of three levels, reports the tapped entry to a
 * GoodsTypeListener and then closes. Each constructor stores one list and a level, and buildList
 * picks the list by level: 1 uses firstLevelItems, 2 uses secondLevelItems and 3 uses goodsTypes.
 * Each constructor fills only its own list, so a level that does not match that list leaves the
 * ListView without an adapter. The window is not shown here: the caller shows it and must call
 * setListener before any row can be tapped.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.GoodsType;
import com.selrilix.shops.entity.GoodsTypeSecond;
import com.selrilix.shops.entity.GoosTypeFirst;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class GoodsTypePopup extends PopupWindow {
	private GoodsTypeListener listener;
	private Context context;
	private View view;
	private List<GoosTypeFirst> firstLevelItems;
	private List<GoodsType> goodsTypes;
	private List<GoodsTypeSecond> secondLevelItems;
	/**
	 * Selects which of the three lists buildList shows. Values other than 1, 2 or 3 install
	 * nothing.
	 */
	private int level;

	public GoodsTypePopup(Context context, final List<GoosTypeFirst> firstLevelItems, View view, final int level) {
		super(context);
		this.context = context;
		this.view = view;
		this.level = level;
		this.firstLevelItems = firstLevelItems;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationFade1);
		buildList();
	}

	private void buildList() {
		// Inflated here even in the constructors that passed rootView to super, so it replaces
		// that content view.
		view = LayoutInflater.from(context).inflate(R.layout.popup_goodstype_list, null);
		this.setContentView(view);
		ListView goodsTypeListView = (ListView) view.findViewById(R.id.listvie_goods_type);
		if (level == 1) {
			// A null or empty list installs no adapter and no click handler, so the popup shows an
			// empty list.
			if (firstLevelItems != null && firstLevelItems.size() > 0) {
				BaseListAdapter<GoosTypeFirst> adapter = new BaseListAdapter<GoosTypeFirst>(context, firstLevelItems, R.layout.goos_type_item) {

					@Override
					public void bindItem(ViewHolder holder, GoosTypeFirst item) {
						ImageView imageView = (ImageView) holder.findView(R.id.image_goods_type);
						// Rows at levels 1 and 2 load a picture from the item's pic value; level 3
						// rows set only the name.
						PhotoLoader.loadBasePhoto(imageView, item.getPic());
						holder.setTextOrEmpty(R.id.tv_goods_type_name, item.getName());
					}

					@Override
					public void bindClick(ViewHolder holder, final int position, final android.view.View.OnClickListener listener) {

					}
				};
				goodsTypeListView.setAdapter(adapter);
				goodsTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
						// The position indexes firstLevelItems directly because the adapter was
						// built over that same list.
						listener.onFirstSelected(firstLevelItems.get(position));
						dismiss();
					}
				});
			}

		} else if (level == 2) {
			if (secondLevelItems != null && secondLevelItems.size() > 0) {
				BaseListAdapter<GoodsTypeSecond> adapter = new BaseListAdapter<GoodsTypeSecond>(context, secondLevelItems, R.layout.goos_type_item) {

					@Override
					public void bindItem(ViewHolder holder, GoodsTypeSecond item) {
						ImageView imageView = (ImageView) holder.findView(R.id.image_goods_type);
						PhotoLoader.loadBasePhoto(imageView, item.getPic());
						holder.setTextOrEmpty(R.id.tv_goods_type_name, item.getName());
					}

					@Override
					public void bindClick(ViewHolder holder, final int position, final android.view.View.OnClickListener listener) {

					}
				};
				goodsTypeListView.setAdapter(adapter);
				goodsTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
						listener.onSecondSelected(secondLevelItems.get(position));
						dismiss();
					}
				});
			}
		} else if (level == 3) {
			if (goodsTypes != null && goodsTypes.size() > 0) {
				BaseListAdapter<GoodsType> adapter = new BaseListAdapter<GoodsType>(context, goodsTypes, R.layout.goos_type_item) {
					@Override
					public void bindItem(ViewHolder holder, GoodsType item) {
						ImageView imageView = (ImageView) holder.findView(R.id.image_goods_type);
						holder.setTextOrEmpty(R.id.tv_goods_type_name, item.getName());
					}
					@Override
					public void bindClick(ViewHolder holder, int position, android.view.View.OnClickListener listener) {

					}
				};
				goodsTypeListView.setAdapter(adapter);
				goodsTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
						listener.onTypeSelected(goodsTypes.get(position));
						dismiss();
					}
				});
			}
		}
	}

	/**
	 * Must be called before any row is tapped, because the item handlers call listener directly.
	 */
	public void setListener(GoodsTypeListener listener) {
		this.listener = listener;
	}

	public interface GoodsTypeListener {
		public void onFirstSelected(GoosTypeFirst first);

		public void onSecondSelected(GoodsTypeSecond second);

		public void onTypeSelected(GoodsType type);

	}

	/**
	 * Level-2 constructor. PopupWindow(View) first makes rootView the content view, then buildList
	 * swaps in the inflated list layout.
	 */
	public GoodsTypePopup(View rootView, Context context, List<GoodsTypeSecond> secondLevelItems, int level) {
		super(rootView);
		this.context = context;
		this.view = rootView;
		this.secondLevelItems = secondLevelItems;
		this.level = level;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationFade1);
		buildList();

	}

	/**
	 * Level-3 constructor, set up the same way as the level-2 one but storing goodsTypes.
	 */
	public GoodsTypePopup(Context context, View rootView, List<GoodsType> goodsTypes, int level) {
		super(rootView);
		this.context = context;
		this.view = rootView;
		this.goodsTypes = goodsTypes;
		this.level = level;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationFade1);
		buildList();

	}
}
