/*
 * Collects a bank card's details and submits them to bind the card to the logged-in merchant
 * account. onCreate reads an optional JSON list of banks from the intent, binds the views, sets
 * the title and routes clicks to onClick. The bank comes from BankPickerDialog, the province, city
 * and district come from AddressPickerPopup, and the rest comes from text fields. validateInput
 * copies these values into fields, and bindBankCard then posts those fields. The screen stays open
 * when the bind fails and closes after a successful reply.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.dialog.BankPickerDialog;
import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BandBankCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;

    private LinearLayout chooseBankLayout;

    private LinearLayout chooseLayout;

    /**
     * The fields from openingBank to area hold the values that bindBankCard posts. validateInput
     * fills the first four; only the address picker fills the last three.
     */
    private String openingBank = "";

    private String cardNumber = "";

    private String accountHolder = "";

    private String bankName = "";

    private String province = "";

    private String city = "";

    private String area = "";

    private EditText cardNumEdit;

    private EditText holderNameEdit;

    private EditText bankBranchEdit;

    private TextView areaText;

    private TextView headTitle;

    private TextView bankChooseText;

    private Button saveButton;

    /**
     * Banks offered by the picker. This stays null when the intent carries no data, and the bank
     * row then does nothing.
     */
    private List<BankCardInfo> bankCards;

    private ImageView bankIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_bank_card);

        //解析intent携带的银行卡列表数据
        readBankCards();

        initView();

        initTitle();

        setListeners();
    }


    private void initView() {
        headTitle = findViewById(R.id.headtitle);//标题
        bankChooseText = findViewById(R.id.choose_bank_edit);//开户行
        cardNumEdit = findViewById(R.id.bank_card_num_edit);//银行卡号
        holderNameEdit = findViewById(R.id.bank_card_username_edit);//持卡人
        saveButton = findViewById(R.id.bind_bank_card_save_btn);//保存
        chooseBankLayout = findViewById(R.id.line_choose_bank);//选择银行布局
        areaText = findViewById(R.id.tv_area);//区域
        chooseLayout = findViewById(R.id.line_choose);//选择区域布局
        bankBranchEdit = findViewById(R.id.edit_detail_bank);//银行支行名
        backLayout = findViewById(R.id.line_backe_image);//返回布局
        bankIcon = findViewById(R.id.img_bank_icon);//银行图标
    }

    // 提交银行卡信息给后台进行绑定
    private void bindBankCard(){
        // Posts the values prepared by validateInput. It reads the fields rather than the views,
        // so it should run only after validateInput returns true. Without a logged-in user,
        // nothing is sent.
        UserSession userSession = UserSession.getInstance(this.getApplicationContext());
        UserInfo loginUser = userSession.getLoginUser();
        if(loginUser != null) {
            Map<String, String> map = new HashMap<>();
            map.put("merchantId", String.valueOf(loginUser.getMerchantId()));
            map.put("merchantUserId", String.valueOf(loginUser.getId()));
            map.put("sysToken", loginUser.getSysToken());
            map.put("userType", String.valueOf(loginUser.getIsService()));
            // deposit carries the bank name chosen in the picker, and bankName carries the branch
            // typed into bankBranchEdit, matching how validateInput fills these fields.
            map.put("deposit", openingBank);
            map.put("number", cardNumber);
            map.put("bankAccount", accountHolder);
            map.put("bankName", bankName);
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);

            String url = "https://shop.example/qytapi/merchant-bank/bind-bank";
            HttpRequests.postRequestSkipNull(this, url, "bandCard", map, new VolleyCallback() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject object = new JSONObject(jsonString);
                        boolean success = object.optBoolean("success");
                        if(success) {
                            Toast.makeText(BandBankCardActivity.this, "银行卡绑定成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String info = object.optString("info");
                            Toast.makeText(BandBankCardActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged; no message appears and
                        // the screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // The screen stays open, so the user can press save again.
                    Toast.makeText(BandBankCardActivity.this, "网络错误，银行卡绑定失败", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }


    /**
     * The chosen name is written to bankChooseText, which validateInput later reads as the opening
     * bank; the icon view becomes visible and loads the given image URL.
     */
    private void showBankPicker() {
        BankPickerDialog dialog = new BankPickerDialog(this, bankCards);
        dialog.setOnBankSelectedListener(new BankPickerDialog.OnBankSelectedListener() {
            @Override
            public void onBankSelected(String bankName,String iconUrl) {
                bankChooseText.setText(bankName);
                // 加载银行图标
                bankIcon.setVisibility(View.VISIBLE);
                PhotoLoader.loadBasePhoto(bankIcon,iconUrl);
            }
        });
        // 去除对话框标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before show, because a dialog's window features have
        // to be set before its content is created.
        dialog.show();
    }

    // 读取intent携带的银行卡列表数据
    private void readBankCards() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // A null or empty extra leaves bankCards null.
        if(data != null && !TextUtils.isEmpty(data)){
            Gson gson = new GsonBuilder().serializeNulls().create();
            // The TypeToken gives Gson the element type, so the list holds BankCardInfo objects
            // rather than generic maps.
            bankCards = gson.fromJson(data, new TypeToken<List<BankCardInfo>>(){}.getType());
        }
    }

    // 校验输入内容
    private boolean validateInput() {
        // 1. 验证银行支行名（bankName）
        bankName = bankBranchEdit.getText().toString().trim();
        // Checks run in order and stop at the first empty value with its own message. Each text
        // value is trimmed and stored in its field as it is read, so a later failing check can
        // leave earlier fields already updated.
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(this, "银行支行名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 2. 验证开户行（openingBank）必填
        openingBank = bankChooseText.getText().toString().trim();
        if (TextUtils.isEmpty(openingBank)) {
            Toast.makeText(this, "开户行不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 3. 验证银行卡号（cardNumber）必填
        cardNumber = cardNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(this, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 4. 验证持卡人（accountHolder）必填
        accountHolder = holderNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accountHolder)) {
            Toast.makeText(this, "持卡人不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 5. 验证省份
        if (TextUtils.isEmpty(province)) {
            // Province, city and area are set only together, by the address picker, and stay empty
            // until it reports a choice.
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 5. 验证 市
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 5. 验证区域
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * This activity is the single listener for all four clickable views, and onClick tells them
     * apart by id.
     */
    private void setListeners() {
        backLayout.setOnClickListener(this);
        chooseLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        chooseBankLayout.setOnClickListener(this);
    }

    private void initTitle() {
        headTitle.setText("绑定银行卡");
        if (bankCards != null && bankCards.size() > 0) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.line_choose:

                // The popup reports the chosen address. The label shows the three parts joined,
                // and each part is also stored on its own for the request.
                new AddressPickerPopup(this, v).setListener(new AddressPickerPopup.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String selectedProvince, String selectedCity, String selectedDistrict,String streetDetail) {
                        // 展示所选地址
                        areaText.setText(selectedProvince + selectedCity + selectedDistrict);
                        province = selectedProvince;
                        city = selectedCity;
                        area = selectedDistrict;
                    }
                });
                break;
            case R.id.line_choose_bank:
                // Without a bank list from the intent, tapping the bank row does nothing.
                if(bankCards != null){
                    showBankPicker();
                }
                break;
            case R.id.bind_bank_card_save_btn:
                // Nothing is sent unless every field passes validation.
                if (validateInput()) {
                    bindBankCard();
                    // The screen closes only after the server confirms the bind.
                }
                break;
        }
    }
}
