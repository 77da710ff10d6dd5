/*
 * Standalone editor for the shop introduction that hands the text back to its caller. It shows the
 * "content" intent extra, and on "done" it trims the input and rejects blank text with a toast.
 * Otherwise it returns the trimmed text as "content" with RESULT_OK. Back finishes without
 * setResult, so the caller receives RESULT_CANCELED.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;

/**
 * 完善店铺信息 （修改详情）
 */
public class ShopRemarkDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView doneButton;
    private EditText contentEdit;
    private LinearLayout backLayout;
    /**
     * Holds the incoming text and, after a successful confirm, the trimmed result.
     */
    private String content;

    /**
     * Must run before initView, which shows this value; without an intent the value stays null.
     */
    private void readContentExtra() {
        if (getIntent() == null) {
            return;
        }
        content = getIntent().getStringExtra("content");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        titleView = (TextView) findViewById(R.id.headtitle);

        doneButton = (TextView) findViewById(R.id.tv_edit);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText("完成");

        titleView.setText("店铺简介");
        contentEdit = (EditText) findViewById(R.id.et_content);
        // Null or empty input both show as an empty editor.
        contentEdit.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_edit:
                // Trimming first means input of only spaces counts as empty and is rejected.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text is also the value returned below.
                this.content = content;
                Intent intent = new Intent();
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no dependency injection here, because this screen uses only its own views and
        // the intent.
        setContentView(R.layout.activity_shop_remark_detail);
        readContentExtra();
        initView();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }
}
