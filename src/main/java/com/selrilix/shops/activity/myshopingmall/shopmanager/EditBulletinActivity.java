/*
 * Edits an existing shop bulletin. The launching intent's extras prefill the title, content and
 * type fields, and the submit button validates them and posts the edit to the server. onClick
 * keeps a fixed order: checkInput copies the trimmed field text into the title, content and type
 * fields, checkLength then tests those copies, and only then does submitEdit send them with the
 * logged-in user's credentials and the bulletin id. A successful reply closes the screen; any
 * other outcome shows a toast and leaves it open.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.os.Bundle;
import android.text.InputFilter;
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
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditBulletinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 控件定义
     */
    private LinearLayout backLayout;//返回
    private TextView headTitle;//标题栏
    private EditText titleEdit;//标题
    private EditText contentEdit;//内容
    private EditText typeEdit;//类型
    private Button submitButton;//提交按钮
    /**
     * Trimmed copies of the inputs, filled by checkInput; checkLength and submitEdit read these
     * rather than the views, so they are only current after checkInput returns true.
     */
    private String title;
    private String content;
    private String type;
    /**
     * Identifier of the bulletin being edited, taken from the extras and sent back as the id
     * parameter so the server knows which record to change.
     */
    private int bulletinId;


    /**
     * 初始化控件
     */
    private void initView() {
        // Requires the starting intent to carry extras with id, title, content and type; all four
        // are read here to prefill the form.
        Bundle bundle = getIntent().getExtras();
        bulletinId = bundle.getInt("id");
        //获取标题控件
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("编辑店铺公告");
        titleEdit = (EditText) findViewById(R.id.title_add);
        // The input filters cap typing at the same limits checkLength enforces: 100 characters for
        // the title, 255 for the content.
        InputFilter[] titleFilters = {new InputFilter.LengthFilter(100)};
        titleEdit.setFilters(titleFilters);
        titleEdit.setText(bundle.getString("title"));
        contentEdit = (EditText) findViewById(R.id.content_add);
        InputFilter[] contentFilters = {new InputFilter.LengthFilter(255)};
        contentEdit.setFilters(contentFilters);
        contentEdit.setText(bundle.getString("content"));
        typeEdit = (EditText) findViewById(R.id.weight_add);
        // Bundle.getInt yields 0 when the key is absent, so a missing type shows as "0", while a
        // type of 3 shows as "3".
        typeEdit.setText(bundle.getInt("type")+"");
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setText("完成");
        submitButton.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }

    /**
     * 编辑公告
     */
    private void submitEdit() {
        // Without a logged-in user nothing is sent and only an error toast appears.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        Map<String, String> params = new HashMap<>();
        if (userInfo != null) {
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("title", title);
            params.put("content", content);
            params.put("type", type);
            params.put("id", String.valueOf(bulletinId));
            String url = "http://shop.example/api/notice/nom-notice";
            HttpRequests.postRequestSkipNull(this, url, "editBulletin",
                    params, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject o = new JSONObject(result);
                                // optBoolean gives false when the key is missing, so a reply
                                // without success counts as a failure and shows the server's info
                                // text, which optString turns into an empty string if absent.
                                Boolean success = o.optBoolean("success");
                                if (success) {
                                    Toast.makeText(EditBulletinActivity.this, "编辑完成", Toast.LENGTH_SHORT).show();
                                    EditBulletinActivity.this.finish();
                                } else {
                                    String info = o.optString("info");
                                    Toast.makeText(EditBulletinActivity.this, info, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is treated like a failed edit.
                                e.printStackTrace();
                                Toast.makeText(EditBulletinActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            Toast.makeText(EditBulletinActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(EditBulletinActivity.this, "登录出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查输入字符长度
     */
    private boolean checkLength() {
        // Lengths are measured on the trimmed text; for example, a 101-character title fails here
        // with a toast and stops the submit.
        if (title.length() > 100) {
            Toast.makeText(this, "标题字数不能超过100", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (content.length() > 255) {
            Toast.makeText(this, "内容字数不能超过255", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private Boolean checkInput() {
        // Each field is trimmed before the empty test, so input of only spaces counts as empty;
        // checks stop at the first empty field, leaving later fields unassigned for this attempt.
        title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        type = typeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "类型不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        Boolean allFill = null;
        switch (v.getId()) {
            case R.id.line_backe_image://返回
                finish();
                break;
            case R.id.submit_btn://提交
                // The order matters: checkInput must run first because checkLength and submitEdit
                // use the values it stores.
                allFill = checkInput();
                if (!allFill) return;
                allFill = checkLength();
                if (!allFill) return;
                submitEdit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-bulletin layout; initView relabels its heading and submit button for
        // editing, and the layout must be set first so findViewById can find the views.
        setContentView(R.layout.activity_add_bulletin);
        initView();
    }
}
