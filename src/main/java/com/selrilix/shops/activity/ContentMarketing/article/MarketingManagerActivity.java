/*
 * Hosts either a merchant-notes fragment or a marketing-articles fragment in one container,
 * switched by two tabs. The "title" extra picks the first screen: "文章" adds the article fragment
 * at once, while any other value waits for the user-group request, whose success places a notes
 * fragment built with that group. The loaded group string is shared by the notes tab and by the
 * add button, which opens the editor with it.
 */
package com.selrilix.shops.activity.ContentMarketing.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.activity.store.salemanager.EditSaleMsgActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.article.ArticleFragment;
import com.selrilix.shops.fragments.article.BulletinFragment;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingManagerActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backButton;
	private ImageView addButton;

	private TextView noteTab;
	private TextView articleTab;
	private TextView headTitle;
	/**
	 * Raw "list" string from the user-group response, passed to BulletinFragment and to the
	 * editor; empty until loadNoteGroup succeeds.
	 */
	private String userGroup = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marketing_manager);

		readTitle();
		initView();
		bindListeners();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initView() {
		addButton = (ImageView) findViewById(R.id.add_action);
		backButton = (LinearLayout) findViewById(R.id.line_backe_image);

		noteTab = (TextView) findViewById(R.id.salingGoods);
		noteTab.setText("商户笔记");
		articleTab = (TextView) findViewById(R.id.recommendGoods);
		articleTab.setText("营销文章");
		FrameLayout fragmentLayout = (FrameLayout) findViewById(R.id.fragment_container);

		noteTab.setSelected(true);
		articleTab.setSelected(false);

		headTitle = (TextView) findViewById(R.id.tv_head_title);
		headTitle.setText(title);
		// With "文章" the article fragment is added and the group is also loaded, so the notes tab
		// and the add button have a group ready. The callback leaves the article fragment in
		// place.
		switch (title) {
            case "文章":
                addFragment(new ArticleFragment(),"article");
                loadNoteGroup();
                break;
            case "店铺笔记":
            default:
                loadNoteGroup();
                break;
        }
	}

	/**
	 * Does nothing if the container already holds a fragment, such as one the fragment manager
	 * restored after the activity was recreated, so no second fragment is stacked on it.
	 */
	private void addFragment(Fragment fragment,String tag) {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(R.id.fragment_container) != null) {
			return;
		}
		FragmentTransaction beginTransaction = fm.beginTransaction();
		beginTransaction.add(R.id.fragment_container, fragment,tag);
		beginTransaction.commit();
	}

	/**
	 * Sends a request only when a user is logged in; an error only shows a toast and leaves
	 * userGroup unchanged.
	 */
	private void loadNoteGroup() {
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		Map<String, String> params = new HashMap<>();
		if (userInfo != null) {
			params.put("merchantUserId", String.valueOf(userInfo.getId()));
			params.put("sysToken", userInfo.getSysToken());
			params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
			params.put("userType", String.valueOf(userInfo.getIsService()));
			HttpRequests.postRequestSkipNull(this, "https://shop-api.example/qytapi/merchantMessage/list-user-group", "userGroup", params,
					new VolleyCallback() {

						@Override
						public void onSuccess(String response) {
							try {
								JSONObject jsb = new JSONObject(response);
								boolean success = jsb.optBoolean("success");
								if (success) {
									String data = jsb.optString("data");
									JSONObject json = new JSONObject(data);
									userGroup = json.optString("list");
									new BulletinFragment();
									// Replaces only when the container is empty or already shows
									// notes, so an article fragment the user switched to while
									// waiting stays. An existing notes fragment is rebuilt with
									// the loaded group.
									Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
									if (current == null || current instanceof BulletinFragment) {
										replaceFragment(BulletinFragment.newInstance(userGroup),"note");
									}

								}
								} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}

						@Override
						public void onError(VolleyError error) {
							Toast.makeText(MarketingManagerActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
		
		
	}
	private void readTitle() {
		Intent intent = getIntent();

		title = intent.getStringExtra("title");

	}

	private void replaceFragment(Fragment fragment, String tag) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fm.beginTransaction();
		beginTransaction.replace(R.id.fragment_container, fragment,tag);
		// commitAllowingStateLoss lets the transaction go through even when it runs from a network
		// callback after the activity's state has been saved.
		beginTransaction.commitAllowingStateLoss();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		noteTab.setOnClickListener(this);
		articleTab.setOnClickListener(this);
		addButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_backe_image:
			finish();
			break;
		
		case R.id.salingGoods:
			noteTab.setSelected(true);
			articleTab.setSelected(false);
			new BulletinFragment();
			// Shows notes at once with the current group, which may be empty. If it is empty, the
			// request below runs and its callback rebuilds the notes fragment with the loaded
			// group.
			replaceFragment(BulletinFragment.newInstance(userGroup),"note");
			if (userGroup.isEmpty()) {
				loadNoteGroup();
			}
			addButton.setVisibility(View.VISIBLE);
			break;
		case R.id.recommendGoods:
			noteTab.setSelected(false);
			articleTab.setSelected(true);
			replaceFragment(new ArticleFragment(),"article");
			// The add button is shown only while the notes tab is active.
			addButton.setVisibility(View.GONE);
			break;
		case R.id.add_action:
			Intent addIntent = new Intent(MarketingManagerActivity.this, EditSaleMsgActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "新增文章");
			bundle.putString("group", userGroup);
			addIntent.putExtras(bundle);
			startActivity(addIntent);
			break;
		default:
			break;
		}
	}
}
