/*
 * Shows the logged-in merchant's payment QR code and lets the user attach a fixed amount to it,
 * clear that amount, open today's receipt list or save an image. onCreate binds the views through
 * initView, then calls loadQrCode with no amount. The set-amount dialog and the clear branch of
 * onClick call loadQrCode again. The amount text doubles as state: "0.00" means no amount is set,
 * and onClick picks between opening the dialog and clearing on that value. Only the QR request's
 * callback turns the amount row and the "clear amount" label back on.
 */
package com.selrilix.shops.activity.cashier.epay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.ImageSaver;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.RoundedImageView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EPayHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Login user. initView fills it only if it is still null, every loadQrCode call replaces it,
     * and the set-amount dialog reads it for the logo.
     */
    private UserInfo userInfo;
    private ImageButton backButton;
    private TextView titleText;
    private RoundedImageView merchantLogo;
    private TextView todayMoneyText;
    private ImageView qrCodeImage;
    private Button setMoneyButton;
    private Button incomingDetailButton;
    private Button savePicButton;
    /**
     * Row that holds the amount; visible only while the last QR response carried a positive
     * amount.
     */
    private LinearLayout moneyLayout;

    /**
     * 初始化组件
     */
    private void initView() {
        backButton= (ImageButton) findViewById(R.id.backImage);
        titleText= (TextView) findViewById(R.id.headtitle);
        merchantLogo= (RoundedImageView) findViewById(R.id.merchant_logo);
        todayMoneyText= (TextView) findViewById(R.id.todayMoney);
        qrCodeImage= (ImageView) findViewById(R.id.img_qrcode);
        setMoneyButton= (Button) findViewById(R.id.btn_setMoney);
        incomingDetailButton= (Button) findViewById(R.id.btn_incomingDetail);
        savePicButton= (Button) findViewById(R.id.btn_savePic);
        moneyLayout= (LinearLayout) findViewById(R.id.moneyLinear);


        backButton.setOnClickListener(this);
        setMoneyButton.setOnClickListener(this);
        incomingDetailButton.setOnClickListener(this);
        savePicButton.setOnClickListener(this);

        // 获取登陆用户，设置头像
        if (userInfo==null) {
            UserSession userSession=UserSession.getInstance(getApplicationContext());
            userInfo = userSession.getLoginUser();
        }
        if (userInfo!=null){
            PhotoLoader.loadBasePhoto(merchantLogo,userInfo.getMerchantLogo());
        }
    }

    /**
     * 获取二维码
     * @param money 金额，为空或为0时不传
     */
    private void loadQrCode(String money){
        // The session is read again on each call, so the request always carries the current
        // login's ids and token; with no user no request is sent and the QR image stays empty.
        UserSession userSession=UserSession.getInstance(this.getApplicationContext());
        userInfo =userSession.getLoginUser();
        if(userInfo!=null){
            Map<String,String> params =new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId",String.valueOf(userInfo.getId()));
            params.put( "sysToken",userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            // The amount is left out when empty or "0", so the server returns a QR code without a
            // fixed amount; onCreate and the clear branch both pass "".
            if(!TextUtils.isEmpty(money)&&!"0".equals(money)){
                params.put("money",money);
            }
            Log.d("shop","获取二维码: https://shop.example/qytapi/unionepay/getQrcode");
            HttpRequests.postRequestSkipNull(this,"https://shop.example/qytapi/unionepay/getQrcode","getEpayQrcode",params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject objData= new JSONObject(result);
                        String data=objData.optString("data");
                        boolean success= objData.optBoolean("success");
                        if(success) {
                            JSONObject dataObj = new JSONObject(data);
                            String qrCodeUrl = dataObj.optString("qrcode");
                            String merchantName = dataObj.optString("merName");
                            String merNo = dataObj.optString("merNo");
                            // optInt yields 0 when "money" is missing, so the amount row stays
                            // hidden; a returned 50 shows "50.00" and switches the button to
                            // "clear amount".
                            Integer money = dataObj.optInt("money");
                            if (money == null) {
                                money = 0;
                            }
                            if(money>0){
                                todayMoneyText.setText(money+".00");
                                setMoneyButton.setText("清除金额");
                                moneyLayout.setVisibility(View.VISIBLE);
                            }
                            PhotoLoader.loadBasePhoto(qrCodeImage, qrCodeUrl);
                        }else {
                            Toast.makeText(EPayHomeActivity.this,objData.optString("info"),Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The old image is dropped so a stale code is not left on screen after an
                        // unreadable response.
                        qrCodeImage.setImageDrawable(null);
                        Toast.makeText(EPayHomeActivity.this,"获取二维码失败",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    qrCodeImage.setImageDrawable(null);
                    Toast.makeText(EPayHomeActivity.this,"获取二维码失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImage:
                finish();
                break;
            case R.id.btn_setMoney://设置金额
                String moneyStr=todayMoneyText.getText().toString();
                // Any text other than "0.00" means an amount is active, so this press clears it
                // and fetches a plain code; only "0.00" opens the input dialog.
                if(!"0.00".equals(moneyStr)){//清除金额，更新二维码
                    moneyLayout.setVisibility(View.GONE);
                    todayMoneyText.setText("0.00");
                    setMoneyButton.setText("设置金额");
                    loadQrCode("");
                    return;
                }
                final android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this, R.style.cust_dialog);
                LinearLayout setMoneyLayout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.window_epay_setmoney,null);
                builder.setView(setMoneyLayout);
                final EditText moneyInput= (EditText) setMoneyLayout.findViewById(R.id.txt_money);
                Button confirmBtn= (Button) setMoneyLayout.findViewById(R.id.btn_confirm);
                if(userInfo!=null){
                    ImageView logoImage= (ImageView) setMoneyLayout.findViewById(R.id.merchant_logo);
                    PhotoLoader.loadBasePhoto(logoImage,userInfo.getMerchantLogo());
                }
                // The dialog is shown first because its window is configured afterwards.
                final AlertDialog dialog=builder.show();
                Window window= dialog.getWindow();
                dialog.setCanceledOnTouchOutside(true);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText
                // inside this dialog.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setBackgroundDrawableResource(R.color.real_transparent);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String moneyStr=moneyInput.getText().toString();
                        // isDigitsOnly rejects "12.50", "-5" and spaces, so only whole amounts get
                        // through; "0" passes here but loadQrCode then omits it.
                        if(TextUtils.isEmpty(moneyStr)||!TextUtils.isDigitsOnly(moneyStr)){
                            android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(EPayHomeActivity.this);
                            builder.setTitle("错误");
                            builder.setMessage("金额格式不正确");
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            android.app.AlertDialog alertDialog=builder.create();
                            alertDialog.show();

                        }else{
                            // The screen is reset to the no-amount state before the request; the
                            // callback restores the row and label only if the server echoes a
                            // positive amount.
                            moneyLayout.setVisibility(View.GONE);
                            todayMoneyText.setText("0.00");
                            setMoneyButton.setText("设置金额");
                            loadQrCode(moneyStr.trim());
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.btn_incomingDetail://收款明细
                startActivity(new Intent(this,EPayTodayOrderActivity.class));
                break;
            case R.id.btn_savePic:
                // File goes under the SD card path in a folder named after the package, named by
                // the current millisecond time, so each save gets a new file.
                String appDir=BaseActivity.getSdCardPath()+File.separator+getPackageName()+File.separator+(new Date()).getTime()+".png";
                boolean flag=ImageSaver.saveImage(this,appDir);
                // A false result shows no message.
                if(flag){
                    Toast.makeText(this,"图片已保存",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epay_home);

        // initView must run before loadQrCode because the request callback writes to the views it
        // binds.
        initView();

        titleText.setText("商家收款");
        loadQrCode("");
    }
}
