/*
 * Shows a one-button hint dialog with a title, a message, a positive label and a close icon. Each
 * text setter stores its value and also writes it to the view once the view exists. onCreate
 * inflates the layout, binds the views through ButterKnife and copies the stored text in, so the
 * setters work both before and after show(). The positive button calls the optional ClickListener
 * and then dismisses; the close icon only dismisses.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;

public class CommonHintDialog extends Dialog {
    private String title;
    private String message;
    private String positiveText;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    private ClickListener listener;

    /**
     * Applies the CMHintDialogStyle theme. No views exist yet, so the bound fields stay null until
     * onCreate runs.
     */
    public CommonHintDialog(@NonNull Context context) {
        super(context, R.style.CMHintDialogStyle);
    }

    public CommonHintDialog setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonHintDialog setMessage(String message) {
        this.message = message;
        // tvMessage is null until onCreate binds it, so a call made before show() only stores the
        // text for onCreate to apply. Null or empty input is shown as "".
        if (tvMessage != null)
            tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        return this;
    }

    public CommonHintDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        // Uses the same store-then-apply pattern as setMessage.
        if (tvPositive != null)
            tvPositive.setText(TextUtils.isEmpty(positiveText) ? "" : positiveText);
        return this;
    }

    public CommonHintDialog setDialogTitle(String title) {
        this.title = title;
        // Uses the same store-then-apply pattern as setMessage.
        if (tvTitle != null)
            tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_hint);
        // Binding must follow setContentView, because the bindings look the views up in the
        // inflated layout. The setText calls below would fail on null fields without it.
        ButterKnife.bind(this);
        // Only outside touches are ignored. A back press still cancels through Dialog's default
        // behaviour, and no listener call is made.
        setCanceledOnTouchOutside(false);
        // Copies the text set before show() into the freshly bound views.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        tvPositive.setText(TextUtils.isEmpty(positiveText) ? "" : positiveText);
    }

    @OnClick({R.id.iv_close, R.id.tv_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_positive:
                // The listener is optional, and it runs before dismiss. Without a listener the
                // button just closes the dialog.
                if (listener != null) listener.onPositiveClick();
                dismiss();
                break;

        }
    }

    /**
     * Only the positive button reports here. Closing through the icon or by cancelling sends no
     * event.
     */
    public interface ClickListener {
        void onPositiveClick();
    }
}
