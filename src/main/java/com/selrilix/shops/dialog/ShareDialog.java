package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selrilix.shops.R;

/**
 * Share choices for an article: attach a recommended product first, or share it as it is. Each
 * choice closes the dialog and then tells the listener.
 */
public class ShareDialog extends Dialog {
    private ShareDialogListener listener;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.CMHintDialogStyle);
    }

    public ShareDialog setListener(ShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_recommend).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRecommendClicked();
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onShareClicked();
        });
        findViewById(R.id.tv_negative).setOnClickListener(v -> dismiss());
    }

    public interface ShareDialogListener {
        void onRecommendClicked();

        void onShareClicked();
    }
}
