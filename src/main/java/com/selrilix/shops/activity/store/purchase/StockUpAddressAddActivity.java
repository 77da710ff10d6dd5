/*
 * Collects a receiver name, phone and a province/city/area address for a stock-up order and
 * returns them to the caller as an activity result. Starting values come from the launching intent
 * and prefill the form. Tapping the address row opens an AddressPickerPopup, whose callback stores
 * the region and postcode in fields and updates the labels. Submitting reads and validates the
 * text fields, then serializes a StockupOrderInfo to JSON with Gson. That JSON goes back with
 * result code 1, together with the postcode, and the activity finishes.
 */
package com.selrilix.shops.activity.store.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.entity.StockupOrderInfo;

public class StockUpAddressAddActivity extends BaseActivity implements View.OnClickListener{
    private TextView headTitleView,provinceText,cityText,areaText;
    private EditText receiverNameEdit,receiverPhoneEdit,detailAddressEdit;
    private LinearLayout receiverAddressLayout,backLayout;
    private Button submitButton;

    /**
     * All start empty except postCode, which keeps its preset value unless the picker supplies
     * another. readIntentExtras later replaces the other six fields.
     */
    private String receiverName="",receiverPhone="",province="",city="",area="",postCode="100000",address="";

    private void initView(){
        headTitleView = (TextView) findViewById(R.id.headtitle);
        headTitleView.setText("地址添加");
        receiverNameEdit = (EditText) findViewById(R.id.receiver_name_edit);
        // getStringExtra returns null for a missing key. Each prefill therefore goes through
        // TextUtils.isEmpty, which accepts null, and falls back to an empty string.
        receiverNameEdit.setText(!TextUtils.isEmpty(receiverName)?receiverName:"");
        receiverPhoneEdit = (EditText) findViewById(R.id.receiver_phone_edit);
        receiverPhoneEdit.setText(!TextUtils.isEmpty(receiverPhone)?receiverPhone:"");
        submitButton = (Button) findViewById(R.id.submit_stockup_address_btn);
        submitButton.setOnClickListener(this);
        receiverAddressLayout = (LinearLayout) findViewById(R.id.line_receiver_address);
        receiverAddressLayout.setOnClickListener(this);
        provinceText = (TextView) findViewById(R.id.tv_province);
        provinceText.setText(!TextUtils.isEmpty(province)?province:"");
        cityText = (TextView) findViewById(R.id.tv_city);
        cityText.setText(!TextUtils.isEmpty(city)?city:"");
        areaText = (TextView) findViewById(R.id.tv_area);
        areaText.setText(!TextUtils.isEmpty(area)?area:"");
        detailAddressEdit = (EditText) findViewById(R.id.edit_detail_address);
        detailAddressEdit.setText(!TextUtils.isEmpty(address)?address:"");
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }
    /**
     * Must run before initView, whose prefills read these fields; onCreate keeps that order.
     */
    private void readIntentExtras(){
        Intent intent=getIntent();
        receiverName=intent.getStringExtra("Name");
        receiverPhone=intent.getStringExtra("Phone");
        province=intent.getStringExtra("Province");
        city=intent.getStringExtra("City");
        area=intent.getStringExtra("Area");
        address=intent.getStringExtra("Address");
    }

    /**
     * Name, phone and detail address are taken from their edits and trimmed, so a name of three
     * spaces becomes "" and fails the first check. Province, city and area are checked from the
     * fields filled by the intent or the picker callback, since their views are labels. The first
     * failing check shows a toast and returns false.
     */
    private boolean validateInput(){
        receiverName=receiverNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)){
            Toast.makeText(this,"收货人不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        receiverPhone=receiverPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPhone)){
            Toast.makeText(this,"电话号码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        // postCode is never read from a view. It holds the preset value or the picker's value, so
        // this check fails only when the picker supplied an empty or null postcode.
        if (TextUtils.isEmpty(postCode)){
            Toast.makeText(this,"邮编不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        address=detailAddressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address)){
            Toast.makeText(this,"收货地址不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.line_receiver_address:
                // The region fields change only inside this listener, so validation keeps failing
                // on the address check until a region has been picked or came from the intent.
                new AddressPickerPopup(this, v)
                        .setListener(new AddressPickerPopup.OnAddressSelectedListener() {
                            @Override
                            public void onAddressSelected(String province, String city, String county, String postCode) {
                                provinceText.setText(province);
                                cityText.setText(city);
                                areaText.setText(county);

                                // The qualified names are required because the callback parameters
                                // province, city and postCode shadow the activity fields of the
                                // same names.
                                StockUpAddressAddActivity.this.province= province;
                                StockUpAddressAddActivity.this.area= county;
                                StockUpAddressAddActivity.this.city= city;
                                StockUpAddressAddActivity.this.postCode= postCode;
                            }
                        });
                break;
            case R.id.submit_stockup_address_btn:
                //验证收货人基本信息是否合理
                if (!validateInput())return;
                //点击后把数据返回上个页面
                Intent intent = new Intent();
                StockupOrderInfo stockupOrderInfo =new StockupOrderInfo(address,area,city,receiverName,receiverPhone,province);
                // serializeNulls keeps keys for null members in the JSON instead of omitting them.
                String addressJson=new GsonBuilder().serializeNulls().create().toJson(stockupOrderInfo);
                intent.putExtra("address",addressJson);
                intent.putExtra("postCode",postCode);
                // The caller receives result code 1 with the extras "address" and "postCode". The
                // back button finishes without setting any result.
                setResult(1,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockup_address_add);
        readIntentExtras();
        initView();
    }
}
