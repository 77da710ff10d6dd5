/*
 * Shows a marketing article from the article extra in a web view and offers two ways to share it.
 * The share icon opens a dialog: one button shares the article's url, title and content directly;
 * the other opens a goods-sharing screen with the article, a type code and the today-task flag,
 * under request code 10001. When that screen returns result code 2 with shareSuccess true, this
 * screen passes its extras back with result 2 and closes, so the success reaches the screen that
 * opened this one.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.entity.ArticleInfo;
import com.selrilix.shops.util.WebUtils;
import com.telladex.share.XmShareAction;

public class MarketingArticleDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView contentWebView;

	private TextView headTitle, msgTitle, msgReceiver;

	private LinearLayout backLayout;

	private ImageView shareButton;

	private TextView dividerLine1;

	private TextView dividerLine2;

	private ArticleInfo article;

	/**
	 * Read from the intent, false when the extra is missing, and forwarded unchanged to the
	 * goods-sharing screen.
	 */
	private Boolean isTodayTask;

	/**
	 * Reuses a message-detail layout: the title, receiver and divider views are hidden, and the
	 * header action icon becomes the share button. article must already be set, because its url is
	 * read here; a null or empty url leaves the web view blank.
	 */
	private void initView() {

		headTitle = (TextView) this.findViewById(R.id.headtitle);
		headTitle.setText("文章详情");
		shareButton = (ImageView) this.findViewById(R.id.add_action);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.mipmap.sharewhite);
		shareButton.setOnClickListener(this);
		backLayout = (LinearLayout) this
				.findViewById(R.id.line_backe_image);
		backLayout.setOnClickListener(this);
		msgTitle = (TextView) this.findViewById(R.id.msgtitle);
		msgTitle.setVisibility(View.GONE);
		msgReceiver = (TextView) this.findViewById(R.id.msgreceiver);
		msgReceiver.setVisibility(View.GONE);
		dividerLine1 = (TextView) this.findViewById(R.id.tv_divider_line1);
		dividerLine1.setVisibility(View.GONE);
		dividerLine2 = (TextView) this.findViewById(R.id.tv_divider_line2);
		dividerLine2.setVisibility(View.GONE);
		contentWebView = (WebView) this.findViewById(R.id.msgcontent);
		WebUtils.configureWebView(contentWebView, MarketingArticleDetailActivity.this);
		if (!TextUtils.isEmpty(article.getUrl())) {
			contentWebView.loadUrl(article.getUrl());
		}
	}

	private void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {
			this.article = (ArticleInfo) intent.getSerializableExtra("article");
			isTodayTask = intent.getBooleanExtra("isTodayTask", false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 10000 + 1 equals the 10001 request code used in showShareDialog, and 2 is also the
		// result code this screen sends back.
		if (requestCode == 10000 + 1 && resultCode == 2) {
			Bundle extras = data.getExtras();
			Boolean result = extras.getBoolean("shareSuccess");
			if (result) {
				Intent intent = new Intent();
				// Puts shareSuccess back as true on the same extras, which already hold true at
				// this point, and forwards the rest unchanged.
				extras.putBoolean("shareSuccess",true);
				intent.putExtras(extras);
				setResult(2, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_action:
			showShareDialog();

			break;

		case R.id.line_backe_image:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_msg_detail);
		readIntentExtras();
		initView();
	}

	private void shareArticle(String url, String title, String coverImg,
			String content, int articleId) {
		// Builds a share action from the url, title and description and starts it at once.
		XmShareAction.Builder builder = new XmShareAction.Builder(this);
		builder.setTitle(title);
		builder.setUrl(url);
		builder.setDescription(content);
		builder.build().share();
	}

	/**
	 * The positive button shares directly. The negative button opens goods sharing, whose result
	 * returns through onActivityResult.
	 */
	public void showShareDialog() {
		new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage("请选择分享类型！")
				.setPositiveButton("直接分享", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						shareArticle(article.getUrl(), article.getTitle(),
								article.getCoverImg(), article.getContent(),
								article.getId());
					}

				}).setNegativeButton("选择物品分享", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								MarketingArticleDetailActivity.this,
								GoodShareActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("article", article);
						intent.putExtras(bundle);
						intent.putExtra("type", 10004);
						intent.putExtra("isTodayTask", isTodayTask);
						MarketingArticleDetailActivity.this.startActivityForResult(
								intent, 10001);
						Log.i("alertdialog", " 请保存数据！");
					}

				}).show();
	}
}
