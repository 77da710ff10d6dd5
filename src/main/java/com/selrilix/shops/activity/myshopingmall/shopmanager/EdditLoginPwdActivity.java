/*
 * Lets the logged-in user change their login password. Three fields take the old password, the new
 * one and its confirmation. onCreate finds the views, sets the title and wires Save, Cancel and
 * the back area to onClick. Save runs checkInputs first, and only when it passes does
 * submitPasswordChange post the old and new values with the session's user id, token, merchant id
 * and type. The screen closes once the server reports success.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码页面
 */
public class EdditLoginPwdActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;
	private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	private Button saveButton, cancelButton;

	/**
	 * Trimmed inputs filled by checkInputs; submitPasswordChange reads oldPassword and
	 * newPassword, so it must run after a passing check.
	 */
	private String oldPassword = "", newPassword = "", confirmPassword = "";

	private void initView() {
		titleView = (TextView) findViewById(R.id.headtitle);

		oldPwdEdit = (EditText) findViewById(R.id.enteroldpwd);
		newPwdEdit = (EditText) findViewById(R.id.enternewpwd);
		confirmPwdEdit = (EditText) findViewById(R.id.checknewpwd);

		saveButton = (Button) findViewById(R.id.save_login_edit);
		cancelButton = (Button) findViewById(R.id.cancel_login_edit);

		backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
	}

	private void submitPasswordChange() {
		Map<String, String> paramsPost = new HashMap<String, String>();
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		// With no logged-in user, nothing is sent and no message is shown.
		if (userInfo != null) {
			paramsPost.put("merchantUserId", String.valueOf(userInfo.getId()));
			paramsPost.put("sysToken", userInfo.getSysToken());
			paramsPost.put("merchantId", String.valueOf(userInfo.getMerchantId()));
			paramsPost.put("userType", String.valueOf(userInfo.getIsService()));
			paramsPost.put("oldPassword", oldPassword);
			// The confirmation is not sent; it is only compared locally in checkInputs.
			paramsPost.put("password", newPassword);

			HttpRequests.postRequestSkipNull(this, "https://shop-api.example/qytapi/merchantUser/modify-merchantUser-password", "editPwd", paramsPost, new VolleyCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						Boolean flag = jsonObject.optBoolean("success");
						if (flag) {
							Toast.makeText(EdditLoginPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
							finish();
						}else{
							String info = jsonObject.optString("info");
							Toast.makeText(EdditLoginPwdActivity.this, info, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that isn't valid JSON proves neither success nor failure, so the
						// user is told the outcome is unknown rather than that it failed.
						Toast.makeText(EdditLoginPwdActivity.this, "密码修改结果未知，请稍后确认", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(VolleyError error) {
					// The request may still have reached the server, so the message says the
					// change is unconfirmed rather than failed.
					Toast.makeText(EdditLoginPwdActivity.this, "网络错误，密码修改未确认，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private boolean checkInputs() {
		// All three values are trimmed, so leading or trailing spaces in a password are dropped
		// before comparing and sending. The check stops at the first empty field.
		oldPassword = oldPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword)) {
			Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		newPassword = newPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newPassword)) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		confirmPassword = confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPassword)) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		// Compares the trimmed values case-sensitively; for example, "abc " and "abc" match, but
		// "Abc" and "abc" do not.
		if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(this, "两次输入密码必须一致", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private void bindListeners() {
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void initTitle() {
		titleView.setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back and Cancel share one branch and close without saving.
			case R.id.line_backe_image:
			case R.id.cancel_login_edit:
				finish();
				break;
			case R.id.save_login_edit:
				if (!checkInputs()) {
					return;
				}
				submitPasswordChange();

				break;
			default:
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eddit_login_pwd);

		initView();
		initTitle();
		bindListeners();
	}
}
