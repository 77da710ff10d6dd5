/*
 * Compact quantity picker: minus button, number text and plus button inflated from the small
 * layout into a LinearLayout. One click listener serves both buttons, stepping the shown number by
 * one within 0 and maxNumber and reporting each change to an optional listener. The text view, not
 * the curNumber field, is what getCurNumber reads back.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;

public class NumberSelectViewSmall extends LinearLayout {

    private View rootView;
    private TextView reduceButton;
    private TextView addButton;
    private TextView numberText;

    private int curNumber = 1;
    /**
     * Default maximum of 200, replaced through setMax.
     */
    private int maxNumber = 200;
    private OnNumberChangeListener numberListener;

    public NumberSelectViewSmall(Context context) {
        this(context, null);
    }

    public NumberSelectViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = inflate(context, R.layout.view_number_select_small, this);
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
     * Created as a field initializer, so it is non-null by the time the constructor calls
     * setListeners.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (numberText == null)
                return;
            int num = Integer.parseInt(numberText.getText().toString().trim());
            if (v == reduceButton) {
                // Minus stops at 0: with text "0" the click returns early and no change is
                // reported.
                if (num <= 0)
                    return;
                num--;
                numberText.setText(num + "");
            } else if (v == addButton) {
                if (num >= maxNumber)
                    return;
                num++;
                numberText.setText(num + "");
            }
            // Reached only after the number changed, carrying the new value, for example 5 after
            // plus on 4.
            if (numberListener != null)
                numberListener.onNumberChanged(num);
        }
    };

    /**
     * 获取当前值
     */
    public int getCurNumber() {
        // Parses the shown text, so it reflects the last click or setCurNumber; non-numeric text
        // makes parseInt throw.
        if (numberText != null)
            return Integer.parseInt(numberText.getText().toString().trim());
        return 0;
    }

    /**
     * 设置当前值
     */
    public void setCurNumber(int number) {
        // Not clamped to 0 or maxNumber; later clicks step from whatever is shown, so 300 with the
        // default maximum lets only minus act.
        curNumber = number;
        numberText.setText(curNumber + "");
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        maxNumber = max;
    }

    /**
     * 设置监听器
     */
    public void setNumberListener(OnNumberChangeListener listener) {
        numberListener = listener;
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(int number);
    }
}
