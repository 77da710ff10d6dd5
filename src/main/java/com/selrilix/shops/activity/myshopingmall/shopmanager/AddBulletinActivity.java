/*
 * Collects a new shop bulletin's title, content and weight from three text fields. It posts them
 * to the bulletin-adding endpoint together with the logged-in user's merchant id, user id, token
 * and type. onCreate inflates the layout, initView finds the views, and bindListeners wires the
 * submit button and the back area to onClick. A submit first runs checkInputs, which stores the
 * trimmed values in fields. The request is sent only when all three values are non-blank, and a
 * successful response closes the screen.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增公告页面
 */
public class AddBulletinActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	private TextView titleView;
	private EditText titleEdit, contentEdit, weightEdit;
	private Button submitButton;
	/**
	 * Trimmed input values, written by checkInputs and read by onClick when it builds the request.
	 * They hold current input only after checkInputs has returned true.
	 */
	private String title, content, weight;

	private void initView() {
		titleView = (TextView) findViewById(R.id.headtitle);
		titleView.setText("新增店铺公告");
		// 公告标题
		titleEdit = (EditText) findViewById(R.id.title_add);
		// 公告内容
		contentEdit = (EditText) findViewById(R.id.content_add);
		// 公告权重
		weightEdit = (EditText) findViewById(R.id.weight_add);
		// 提交公告
		submitButton = (Button) findViewById(R.id.submit_btn);
	}

	/**
	 * Reads and trims each field in turn and stops with a toast at the first empty one, so later
	 * fields stay unread. Input made only of spaces counts as empty once trimmed.
	 */
	private boolean checkInputs() {
		title = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "公告标题不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "公告内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		weight = weightEdit.getText().toString().trim();
		if (TextUtils.isEmpty(weight)) {
			Toast.makeText(this, "权重不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		// The back area is looked up here rather than in initView, so this must run after
		// setContentView like the other lookups.
		backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_btn:
				if (!checkInputs()) {
					return;
				}
				UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
				map.put("merchantUserId", String.valueOf(userInfo.getId()));
				map.put("sysToken", userInfo.getSysToken());
				map.put("userType", String.valueOf(userInfo.getIsService()));
				map.put("title", title);
				map.put("content", content);
				// The weight the user typed is sent under the request key type.
				map.put("type", weight);

				HttpRequests.postRequestSkipNull(this, "http://shop-api.example/qytapi/notice/nom-notice", "addBulletin", map, new VolleyCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// optBoolean yields false when success is missing or not a boolean, so
							// such responses take the failure branch. That branch shows the
							// server's info text, which is empty when absent.
							Boolean flag = jsonObject.optBoolean("success");
							Log.d("+++", "onMySuccess: " + flag);
							if (flag == true) {
								Toast.makeText(AddBulletinActivity.this, "公告增加完成", Toast.LENGTH_SHORT).show();
								// The screen closes only after the server confirms the bulletin
								// was added. On failure it stays open with the user's input
								// intact.
								finish();
							} else {
								String info = jsonObject.optString("info");
								Toast.makeText(AddBulletinActivity.this, info, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply that is not valid JSON is reported as a parse failure and
							// leaves the screen open.
							Toast.makeText(AddBulletinActivity.this, "数据解析失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(VolleyError result) {
						Toast.makeText(AddBulletinActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

					}
				});
				break;
			case R.id.line_backe_image:
				finish();
				break;
			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bulletin);

		initView();
		bindListeners();
	}

}
