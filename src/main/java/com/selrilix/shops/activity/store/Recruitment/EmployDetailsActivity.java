/*
 * Shows one job applicant's resume to the logged-in merchant and lets them phone the applicant.
 * onCreate parses the ToApplyMessage passed as JSON in the "msg" extra, then binds the views,
 * using the resume name as the header title. It then posts the resume id with the user's session
 * fields to the resume endpoint. A successful reply is unpacked into bindResume and its phone
 * number is kept for the call button. A failure reply or an unparseable body shows a toast
 * instead.
 */
package com.selrilix.shops.activity.store.Recruitment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.ToApplyMessage;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.UserSession;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only when the activity has an intent; Gson returns null for a null string, so a missing
     * "msg" extra also leaves this null. initView and loadResume both read it.
     */
    private ToApplyMessage applyMessage;
    /**
     * Filled in by the resume response before bindResume runs; onClick builds the tel: URI from
     * whatever it holds at tap time.
     */
    private String phone;

    private ImageView imgEmployDetails;
    private TextView tvEmployDetailsBasicinfo;
    private TextView tvEmployDetailsPhone;
    private TextView tvEmployDetailsDegree;
    private TextView tvEmployDetailsYear;
    private TextView tvEmployDetailsWage;
    private TextView tvEmployDetailsType;
    private TextView tvEmployDetailsIntroduce;
    private TextView tvEmployDetailsCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employ_details);
        // Order matters: readIntentMessage must run before initView, because the header title is
        // taken from applyMessage.
        readIntentMessage();
        initView();
        loadResume();
    }

    private void initView() {
        TextView headttitle = (TextView) findViewById(R.id.headtitle);
        // Header text is the resume name followed by a fixed resume suffix.
        headttitle.setText(applyMessage.getResumeName()+" - 简历");
        View back = findViewById(R.id.line_backe_image);
        back.setOnClickListener(this);

        imgEmployDetails = findViewById(R.id.img_employ_details);
        tvEmployDetailsBasicinfo = findViewById(R.id.tv_employ_details_basicinfo);
        tvEmployDetailsPhone = findViewById(R.id.tv_employ_details_phone);
        tvEmployDetailsDegree = findViewById(R.id.tv_employ_details_degree);
        tvEmployDetailsYear = findViewById(R.id.tv_employ_details_year);
        tvEmployDetailsWage = findViewById(R.id.tv_employ_details_wage);
        tvEmployDetailsType = findViewById(R.id.tv_employ_details_type);
        tvEmployDetailsIntroduce = findViewById(R.id.tv_employ_details_introduce);
        tvEmployDetailsCall = findViewById(R.id.tv_employ_details_call);
        tvEmployDetailsCall.setOnClickListener(this);
    }



    private void readIntentMessage() {
        Intent intent = getIntent();
        if(intent != null){
            String msg = intent.getStringExtra("msg");
            // Parses the whole extra as one ToApplyMessage; only its resume name and resume id are
            // used on this screen.
            applyMessage = new GsonBuilder().serializeNulls().create().fromJson(msg, ToApplyMessage.class);
        }
    }

    private void loadResume() {

        // Without a logged-in user no request is sent, and the views keep whatever the layout
        // defines.
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext()).getLoginUser();
        if(userInfo == null)
            return;

        // Session identity fields plus the resume to fetch; userType carries the user's isService
        // value as text.
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("resumeId", String.valueOf(applyMessage.getResumeId()));
        Log.d("+++", "loadData: " + "http://shop-api.example/qytapi/applyJobRecord/getResumeInfo");
        HttpRequests.postRequestSkipNull(this, "http://shop-api.example/qytapi/applyJobRecord/getResumeInfo", "listMsg", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // optBoolean yields false when "success" is absent, so a reply without it
                    // takes the error branch.
                    boolean success = jo.optBoolean("success");
                    Log.d("+++", "onMySuccess: " + result);
                    if (success) {
                        String data = jo.optString("data");
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.serializeNulls().create();
                        // 获取用户头像
                        String imgUrl = jo.getJSONObject("data").getString("imgUrl");
                        // 获取用户名字
                        String name = jo.getJSONObject("data").getString("name");
                        // 获取用户性别
                        String sex = jo.getJSONObject("data").getString("sex");
                        // 获取用户生日
                        String birthday = jo.getJSONObject("data").getString("birthday");
                        // 获取电话
                        phone = jo.getJSONObject("data").getString("phone");
                        // 学历
                        String educationBackground = jo.getJSONObject("data").getString("educationBackground");
                        // 年限
                        String workingYear = jo.getJSONObject("data").getString("workingYear");
                        //期望薪资
                        String salary = jo.getJSONObject("data").getString("salary");
                        // 工作类别
                        String jobCategory = jo.getJSONObject("data").getString("jobCategory");
                        // 自我介绍
                        String introduce = jo.getJSONObject("data").getString("introduce");
                        // Each getString above throws JSONException if "data" or that key is
                        // missing, which skips binding entirely and ends in the load-failure
                        // toast; phone has already been stored in the field by then only if its
                        // own read succeeded.
                        bindResume(imgUrl, name,sex,birthday,phone,educationBackground,workingYear,salary,jobCategory,introduce);
                    } else {
                        // optString yields an empty string when "info" is absent, so the toast can
                        // be blank.
                        String message = jo.optString("info");

                        Toast.makeText(EmployDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached for a malformed body as well as for any missing resume key.
                    Toast.makeText(EmployDetailsActivity.this, "简历信息加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Copies the resume fields into the views; the basic info line joins three values with two
     * spaces, e.g. name A, sex B, birthday C becomes "A  B  C".
     */
    private void bindResume(String imgUrl, String name, String sex, String birthday, String phone,
                            String educationBackground, String workingYear,
                            String salary, String jobCategory, String introduce) {

        PhotoLoader.loadBasePhoto(imgEmployDetails,imgUrl);
        tvEmployDetailsBasicinfo.setText(name +"  "+sex +"  "+birthday);
        tvEmployDetailsPhone.setText(phone);
        tvEmployDetailsDegree.setText(educationBackground);
        tvEmployDetailsYear.setText(workingYear);
        tvEmployDetailsWage.setText(salary);
        // Only the exact string "0" shows the full-time label; any other value, including "1", an
        // empty string or "null", shows the part-time label.
        if ("0".equals(jobCategory)) {
            tvEmployDetailsType.setText("全职");
        }else {
            tvEmployDetailsType.setText("兼职");
        }
        tvEmployDetailsIntroduce.setText(introduce);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.line_backe_image) {
            finish();
        } else if (vid == R.id.tv_employ_details_call) {
            // With CALL_PHONE already granted, ACTION_CALL places the call directly; otherwise
            // ACTION_DIAL opens the dialer with the number filled in, which needs no permission.
            // The permission is only checked here, never requested.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    }
}
