/*
 * Shows one message handed over by the message list. The bean arrives as JSON in the "msg" Intent
 * extra and is parsed back into a ShopInfoBean. Its title, sender and HTML body are then written
 * into the views, and the back row closes the screen. onCreate reads the message and runs initView
 * before populateViews, which needs both.
 */
package com.selrilix.shops.activity.messagemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.ShopInfoBean;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView contentView;
    private TextView titleView;
    private TextView senderView;
    private ShopInfoBean message;
    private LinearLayout backLayout;
    private TextView headTitle;

    private void initView() {
        headTitle = findViewById(R.id.headtitle);
        titleView = findViewById(R.id.msgtitle);
        senderView = findViewById(R.id.msgreceiver);
        contentView = findViewById(R.id.msgcontent);
        backLayout = findViewById(R.id.line_backe_image);
    }

    private void readMessageFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String msg = intent.getStringExtra("msg");
            Gson gson = new GsonBuilder().serializeNulls().create();
            // Parsed with the same Gson setup, including serializeNulls, that MessageActivity used
            // to write the extra.
            message = gson.fromJson(msg, new TypeToken<ShopInfoBean>() {

            }.getType());
        }
    }

    private void setupListeners() {
        backLayout.setOnClickListener(this);
    }

    private void populateViews() {
        headTitle.setText("消息详情");
        // The title comes from getLogo and the sender from getAddress, while the HTML body below
        // is read from getName.
        titleView.setText("标题——" + message.getLogo());
        senderView.setText("发送者——" + message.getAddress());

        // JavaScript stays off, so scripts inside the message HTML do not run.
        contentView.getSettings().setJavaScriptEnabled(false);
        /**
         * 设置编码格式
         */
        contentView.getSettings().setDefaultTextEncodingName("utf-8");
        // The HTML body is passed as-is in UTF-8, not URL-encoded, so characters such as '#' and
        // '%' render as written.
        contentView.loadDataWithBaseURL(null, message.getName(), "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_msg_detail);


        readMessageFromIntent();
        initView();
        populateViews();
        setupListeners();
    }
}
