package com.selrilix.shops.activity.fans.vipmanager.vipphonebook;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipNumberBookActivity extends AppCompatActivity implements View.OnClickListener {
    private StringBuffer mobileBookBuffer = new StringBuffer();
    List<String> mobileBookList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_number_book);

        initView();
    }

    private void initView() {
        TextView textView = findViewById(R.id.headtitle);
        textView.setText("导入通讯录");
        findViewById(R.id.line_backe_image).setOnClickListener(this);

        ListView listView = findViewById(R.id.lv_item_vipnumber_book);

        findViewById(R.id.rll_item_vipnumber_import).setOnClickListener(this);/*手机号添加*/
    }

    private  UserInfo userInfo;
    private void importMobileBook() {
        //获取登陆信息
        userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();

        if (userInfo != null) {
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor.moveToNext()) {
                mobileBookBuffer.append(cursor.getString(0)).append(":").append(cursor.getString(1)).append(",");
            }
            cursor.close();
            Map<String, String> param = new HashMap<>();
            param.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            param.put("merchantUserId", String.valueOf(userInfo.getId()));
            param.put("sysToken", userInfo.getSysToken());
            param.put("userType", String.valueOf(userInfo.getIsService()));
            param.put("mobileBookList", String.valueOf(mobileBookBuffer.toString()));

            HttpRequests.postRequestSkipNull(getApplicationContext(), "https://api.example/qytapi/user/enter-mobileAddressBook", "setphone", param, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(VipNumberBookActivity.this,"networkError",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject dataObject = new JSONObject(response);
                        if (dataObject.optBoolean("success")) {
                            Toast.makeText(VipNumberBookActivity.this,"导入成功",Toast.LENGTH_SHORT).show();

                            mobileBookList = new GsonBuilder().serializeNulls().create().
                                    fromJson(dataObject.getJSONObject("data").getJSONArray("list").
                                            toString(), List.class);

                        } else {
                            Toast.makeText(VipNumberBookActivity.this,"导入失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.rll_item_vipnumber_import:/*手机号添加*/
                // The contacts are read once the user allows it: onRequestPermissionsResult goes on.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1000);
                    break;
                }
                //保存手机号
                importMobileBook();
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importMobileBook();
            finish();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    };
}
