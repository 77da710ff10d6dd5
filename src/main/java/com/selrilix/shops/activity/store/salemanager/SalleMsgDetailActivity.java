/*
 * Shows one marketing message that the list screen passes in. onCreate reads the Serializable
 * "salemanager" extra before calling initView, which fills the title and receiver lines and
 * renders the message HTML in a WebView. The back bar closes the screen.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.Salemanager;
import com.selrilix.shops.util.WebUtils;

public class SalleMsgDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView headTitle;
    private TextView receiverView;
    private TextView msgTitleView;
    private WebView contentView;
    private Salemanager salemanager;

    /**
     * Requires salemanager to be set; if the extra is absent, getSerializableExtra returns null
     * and the getTitle call fails.
     */
    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("消息详情");
        msgTitleView = (TextView) findViewById(R.id.msgtitle);
        receiverView = (TextView) findViewById(R.id.msgreceiver);
        contentView = (WebView) findViewById(R.id.msgcontent);
        WebUtils.configureWebView(contentView,this);
        // 设置规则使HTML中的汉字能够正常显示
        contentView.getSettings().setDefaultTextEncodingName("utf-8");

        LinearLayout root = (LinearLayout) findViewById(R.id.activity_shop_msg_detail);
        msgTitleView.setText("标题--" + salemanager.getTitle());
        receiverView.setText("接收对象--" + salemanager.getSendName());
        // Handed over as UTF-8 text, not URL-encoded, so a '#' or '%' in the HTML shows as written.
        contentView.loadDataWithBaseURL(null, salemanager.getContent(), "text/html", "UTF-8", null);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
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
        // Must run before initView, which reads every displayed field from this object.
        salemanager = (Salemanager) getIntent().getSerializableExtra("salemanager");
        initView();
    }
}
