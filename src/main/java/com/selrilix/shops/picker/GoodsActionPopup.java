/*
 * Shows a popup with a detail text, a confirm button and a cancel button. Both constructors set
 * full width, content height, touch and focus handling, a transparent background and a fade
 * animation, and then inflate the layout. The four-argument form leaves showing to the caller,
 * while the three-argument form shows itself at the bottom of the activity window at once. Confirm
 * passes the stored position and the tapped view to the listener and then dismisses; cancel only
 * dismisses.
 */
package com.selrilix.shops.picker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrilix.shops.R;

public class GoodsActionPopup extends PopupWindow implements View.OnClickListener {
  private Context context;
  private View contentView;
  private int position;
  private ItemActionListener listener;
  private String[] items;

  /**
   * pos is stored only to be echoed back in onItemClick. The caller must show the popup itself.
   */
  public GoodsActionPopup(Context cx, View view, int pos, ItemActionListener ls,
      String[] tips) {
    super(cx);
    context = cx;
    contentView = view;
    position = pos;
    listener = ls;
    items = tips;
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setTouchable(true);
    setFocusable(true);
    setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
    setAnimationStyle(R.style.AnimationFade1);

    initViews();
  }

  /**
   * position stays 0 in this form, so onItemClick always receives 0.
   */
  public GoodsActionPopup(Context cx, String[] tips, ItemActionListener ls) {
    context = cx;
    listener = ls;
    items = tips;
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setTouchable(true);
    setFocusable(true);
    setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
    setAnimationStyle(R.style.AnimationFade1);

    initViews();

    // context is cast to Activity, so a non-Activity context throws ClassCastException.
    // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the decor view.
    this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  private void initViews() {
    contentView = LayoutInflater.from(context).inflate(R.layout.putongoodswindow, null);
    setContentView(contentView);
    TextView tv = contentView.findViewById(R.id.check_detail_text);
    Button checkBtn = contentView.findViewById(R.id.check_btn);
    Button cancelBtn = contentView.findViewById(R.id.cancel_btn);
    // Needs at least three entries, in the order detail text, confirm label, cancel label. Any
    // extra entries are ignored. With null or fewer entries, the layout's default text stays.
    if (items != null && items.length > 2) {
      tv.setText(items[0]);
      checkBtn.setText(items[1]);
      cancelBtn.setText(items[2]);
    }
    checkBtn.setOnClickListener(this);
    cancelBtn.setOnClickListener(this);
  }

  @Override public void dismiss() {
    super.dismiss();
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.check_btn) {
      // Receives the position given at construction together with the tapped confirm button.
      listener.onItemClick(position, v);

      dismiss();
    } else {
      if (id == R.id.cancel_btn) {

        dismiss();
      }
    }
  }

  public interface ItemActionListener {
    void onItemClick(int position, View view);
  }
}
