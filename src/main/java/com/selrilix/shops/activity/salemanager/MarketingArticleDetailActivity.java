/*
 * Shows one article, passed as the serializable "article" extra, by loading its URL into a
 * WebView. The layout is a message-detail layout whose title, receiver and divider views are
 * hidden. loadArticle must run before initView, because initView reads the article's URL. A header
 * button relabelled for sharing hands the article's title, URL and content to XmShareAction, and
 * the back button closes the screen.
 */
package com.selrilix.shops.activity.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.ArticleInfo;
import com.telladex.share.XmShareAction;

public class MarketingArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    private ArticleInfo article;

    private TextView headTitle;
    private LinearLayout backButton;
    private TextView shareButton;
    private TextView hiddenTitle;
    private TextView hiddenReceiver;
    private WebView contentView;
    private TextView dividerLine1;
    private TextView dividerLine2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_msg_detail);
        loadArticle();
        initView();
    }

    private void initView(){
        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("文章详情");
        // Reuses the header's recommend view as the share button, so its id is the one onClick
        // matches for sharing.
        shareButton = findViewById(R.id.tv_add_recommend);
        shareButton.setText("分享");
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        backButton = findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);

        hiddenTitle = findViewById(R.id.msgtitle);
        hiddenTitle.setVisibility(View.GONE);
        hiddenReceiver = findViewById(R.id.msgreceiver);
        hiddenReceiver.setVisibility(View.GONE);
        dividerLine1 = findViewById(R.id.tv_divider_line1);
        dividerLine1.setVisibility(View.GONE);
        dividerLine2 = findViewById(R.id.tv_divider_line2);
        dividerLine2.setVisibility(View.GONE);

        contentView = findViewById(R.id.msgcontent);
        // JavaScript is enabled so scripted article pages can run. Nothing is loaded when the URL
        // is null or empty, which leaves the view blank.
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.getSettings().setDefaultTextEncodingName("utf-8");
        if (!TextUtils.isEmpty(article.getUrl())){
            contentView.loadUrl(article.getUrl());
        }
    }

    private void loadArticle(){
        Intent intent = getIntent();
        if (intent != null){
            article = (ArticleInfo) intent.getSerializableExtra("article");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_add_recommend:
                shareArticle(article.getUrl(), article.getTitle(), article.getCoverImg(), article.getContent(), article.getId());
                break;
        }
    }

    /**
     * Builds a share with the title, the URL and the content as its description, and starts it at
     * once.
     */
    private void shareArticle(String url, String title, String imgUrl, String content, int id){
        XmShareAction.Builder builder = new XmShareAction.Builder(this);
        builder.setTitle(title);
        builder.setUrl(url);
        builder.setDescription(content);
        builder.build().share();
    }
}
