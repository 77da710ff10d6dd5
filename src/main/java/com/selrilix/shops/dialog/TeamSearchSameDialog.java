/*
 * Shows a dialog with a phone input, a search button and a cancel button; the input is looked up
 * in onCreate and read when search is tapped.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selrilix.shops.R;

/**
 * Asks for the phone number of a peer shop (同行) to invite. Search hands the trimmed number to
 * the listener and closes the dialog; an empty number only toasts.
 */
public class TeamSearchSameDialog extends Dialog {
    /**
     * Assigned in onCreate, so it is set before any click handler can run.
     */
    private EditText etPhone;
    private SearchListener searchListener;

    public TeamSearchSameDialog(@NonNull Context context) {
        super(context, R.style.CMHintDialogStyle);
    }

    public TeamSearchSameDialog setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_search_same);
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_negative).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // Input of only spaces trims to empty and is treated as missing.
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                // Returns without dismissing, so the dialog stays open for another try.
                return;
            }
            if (searchListener != null) {
                searchListener.onSearch(phone);
            }
            // Runs after the listener, so the dialog is still showing while onSearch runs.
            dismiss();
        });
    }

    public interface SearchListener {
        void onSearch(String phone);
    }
}
