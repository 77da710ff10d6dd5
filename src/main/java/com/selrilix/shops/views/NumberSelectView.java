/*
 * Quantity picker with a minus button, a number text and a plus button, inflated from one layout
 * into a LinearLayout. Both buttons share one click listener that reads the shown text, steps it
 * by one between 0 and the maximum, writes it back and notifies an optional listener. getCurNumber
 * reads the same text, so the text view holds the current value.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;

public class NumberSelectView extends LinearLayout {

    private View rootView;
    private TextView reduceButton;
    private TextView addButton;
    private TextView numberText;

    private int curNumber = 1;
    /**
     * Upper bound for the plus button; 200 until setMaxNumber changes it.
     */
    private int maxNumber = 200;
    private OnNumberChangeListener numberListener;

    public NumberSelectView(Context context) {
        this(context, null);
    }

    public NumberSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = inflate(context, R.layout.view_number_select, this);
        bindViews(rootView);
        setListeners();
    }

    private void bindViews(View rootView) {
        reduceButton = ((TextView) rootView.findViewById(R.id.tv_reduce));
        addButton = ((TextView) rootView.findViewById(R.id.tv_add));
        numberText = ((TextView) rootView.findViewById(R.id.edt_number));
    }

    private void setListeners() {
       reduceButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setListeners attaches it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(numberText == null)
                return;
            // Throws NumberFormatException if the text is not a plain integer; text "3" gives 3,
            // then minus shows 2 and plus shows 4.
            int num = Integer.parseInt(numberText.getText().toString().trim());
            if(v == reduceButton){
                if(num <= 0)
                    return;
                num--;
                numberText.setText(num+"");
            } else if(v == addButton){
                // At the maximum the click returns before the listener is called, so pressing plus
                // at 200 changes nothing.
                if(num >= maxNumber)
                    return;
                num++;
                numberText.setText(num+"");
            }
            if(numberListener != null)
                numberListener.onNumberChanged(num);
        }
    };

    /**
     * 获取当前值
     */
    public int getCurNumber(){
        if(numberText != null)
            return Integer.parseInt(numberText.getText().toString().trim());
        return 0;
    }

    /**
     * 设置当前值
     */
    public void setCurNumber(int number){
        // No bounds check: setting 250 with a maximum of 200 shows 250, after which plus does
        // nothing and minus shows 249.
        curNumber = number;
        numberText.setText(curNumber+"");
    }

    /**
     * 设置最大值
     */
    public void setMaxNumber(int maxNumber){
        this.maxNumber = maxNumber;
    }

    /**
     * 设置监听器
     */
    public void setNumberListener(OnNumberChangeListener listener){
        numberListener = listener;
    }

    public interface OnNumberChangeListener{
        public void onNumberChanged(int number);
    }
}
