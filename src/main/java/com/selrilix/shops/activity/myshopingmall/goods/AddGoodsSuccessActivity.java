/*
 * Screen shown after a goods item is added. Its add button asks the server whether the merchant
 * may add another product; if allowed, it opens AddNewGoodsActivity and closes itself. The check
 * posts the logged-in user's merchant fields. The JSON reply's success flag decides between moving
 * on and showing the server's info message.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsSuccessActivity extends AppCompatActivity implements View.OnClickListener
{
    //头返回键
    private LinearLayout backLayout;
    //标题
    private TextView titleView;
    //添加商品的按钮
    private Button addButton;


    /**
     * If no user is logged in, the map stays empty and the request is still sent without
     * parameters.
     */
    private void checkProductCount()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        UserInfo userInfo= UserSession.getInstance(this).getLoginUser();
        if(userInfo!=null)
        {
            map.put("merchantId",String.valueOf(userInfo.getMerchantId()));
            map.put("merchantUserId",String.valueOf(userInfo.getId()));
            map.put("sysToken",userInfo.getSysToken());
            map.put("userType",String.valueOf(userInfo.getIsService()));
        }
        String url="https://api.shop.example/qytapi/product/isExceedProductCount";
        // The string argument is the request tag passed to HttpRequests along with the URL and the
        // form fields.
        HttpRequests.postRequestSkipNull(this,url,"isExecced",map,new VolleyCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(result);
                    // optBoolean treats a missing or non-boolean success field as false, so the
                    // refusal branch runs.
                    if(jsonObject.optBoolean("success"))
                    {
                        Intent accountIntent=new Intent(AddGoodsSuccessActivity.this,AddNewGoodsActivity.class);
                        startActivity(accountIntent);

                        // Finishing removes this screen, so pressing back from the new-goods form
                        // does not return here.
                        finish();
                    }else
                    {
                        //超过商品库的数量
                        if(jsonObject.has("info"))
                        {
                            // If the reply has no info field, the refusal shows no message.
                            Toast.makeText(AddGoodsSuccessActivity.this,jsonObject.getString("info"),Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e)
                {
                    // A reply that is not valid JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error)
            {
                Toast.makeText(AddGoodsSuccessActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView()
    {
        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
        titleView = (TextView)findViewById(R.id.headtitle);
        titleView.setText("添加商品");
        addButton = (Button)findViewById(R.id.btn_add_goods);

        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_success);

        initView();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.line_backe_image:
                this.finish();
                break;
            case R.id.btn_add_goods:
                checkProductCount();
                break;
        }
    }
}
