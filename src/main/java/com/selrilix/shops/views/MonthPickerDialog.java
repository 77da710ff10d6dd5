/*
 * A dialog built in code with a year wheel, a month wheel and an OK button that passes the choice
 * to a listener. The year wheel covers the current year and the ten before it. Both wheels start
 * at today's year and month, and the month wheel shows 1 to 12. The callback converts the month
 * back to the zero-based form that Calendar uses.
 */
package com.selrilix.shops.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 选择年月的对话框：年份和月份两个滚轮，点"确定"回调所选年份和月份（月份从 0 开始，同 Calendar.MONTH）。
 */
public class MonthPickerDialog extends Dialog {
    private final OnMonthSelectedListener listener;

    public MonthPickerDialog(Context context, OnMonthSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择月份");
        Context context = getContext();
        Calendar now = Calendar.getInstance();

        final NumberPicker yearPicker = new NumberPicker(context);
        // The range spans eleven values: ten years back plus the current one.
        yearPicker.setMinValue(now.get(Calendar.YEAR) - 10);
        yearPicker.setMaxValue(now.get(Calendar.YEAR));
        yearPicker.setValue(now.get(Calendar.YEAR));
        final NumberPicker monthPicker = new NumberPicker(context);
        // Months are shown as 1 to 12 for the user, and the callback subtracts one.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);

        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers keep their values after dismiss, so they are read only after the
                // dialog has closed.
                dismiss();
                // With a null listener, OK only closes the dialog.
                if (listener != null) {
                    listener.onMonthSelected(yearPicker.getValue(), monthPicker.getValue() - 1);
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(ok);
        setContentView(root);
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int year, int month);
    }
}
