/*
 * Shows a confirm dialog with a message and two buttons. Its text setters store values and update
 * the views once they exist, and onCreate binds the views and applies the stored text. Each button
 * calls its ConfirmListener method, if a listener is set, and then dismisses.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;

public class ConfirmDialog extends Dialog {
    private String message;
    private String positiveText;
    private String negativeText;

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    /**
     * Optional. Both buttons dismiss whether or not a listener is set.
     */
    private ConfirmListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.CMHintDialogStyle);
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        // tvMessage is null before onCreate, so calls made before show() only store the text. Null
        // or empty input becomes "".
        if (tvMessage != null)
            tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        return this;
    }

    public ConfirmDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        // Uses the same store-then-apply pattern as setMessage.
        if (tvNegative != null)
            tvNegative.setText(TextUtils.isEmpty(negativeText) ? "" : negativeText);
        return this;
    }

    public ConfirmDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        // Uses the same store-then-apply pattern as setMessage.
        if (tvPositive != null)
            tvPositive.setText(TextUtils.isEmpty(positiveText) ? "" : positiveText);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Must come after setContentView, or the lookups cannot find the views. The setText calls
        // below need the bound fields.
        ButterKnife.bind(this);
        // Only outside touches are ignored. The back key still cancels the dialog and calls
        // neither listener method.
        setCanceledOnTouchOutside(false);
        // Applies any text set before show(), mapping null or empty to "".
        tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        tvPositive.setText(TextUtils.isEmpty(positiveText) ? "" : positiveText);
        tvNegative.setText(TextUtils.isEmpty(negativeText) ? "" : negativeText);
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        // Each branch notifies first and dismisses second. The listener therefore runs while the
        // dialog is still showing.
        switch (view.getId()) {
            case R.id.tv_negative:
                if (listener != null)
                    listener.onNegativeClick();
                dismiss();
                break;
            case R.id.tv_positive:
                if (listener != null)
                    listener.onPositiveClick();
                dismiss();
                break;
        }
    }

    /**
     * Exactly one of these methods runs per button tap. A cancel through the back key triggers
     * neither.
     */
    public interface ConfirmListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
