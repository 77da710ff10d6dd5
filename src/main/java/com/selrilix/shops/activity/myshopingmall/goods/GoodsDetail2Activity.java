/*
 * Shows one product's detail for a logged-in merchant user. It reads the product id and share link
 * from the launching intent and posts a detail request. Only when the response parses into a
 * GoodsDetailInfo does it build the three tabs, each handed the same raw detail JSON. The parsed
 * detail, its ProductsInfo form and the server-side id stay in fields that the click handler reads
 * later, so sharing and shelving wait until a detail has loaded. Putting the product on the shelf
 * goes through a confirmation popup and then a second request, and the screen closes when the
 * server reports success.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.FragmentTabAdapter;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.goods.GoodsFragment;
import com.selrilix.shops.fragments.goods.ParamsFragment;
import com.selrilix.shops.fragments.goods.ReviewFragment;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.picker.ProductNumberPopup;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.ui.base.BaseActivity;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetail2Activity extends BaseActivity implements View.OnClickListener {
    private TextView headTitle;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Set only by a successful detail response and null until then; the share and shelf-on
     * handlers test it before acting.
     */
    private GoodsDetailInfo goodsDetail;
    private LinearLayout backLayout;
    /**
     * Starts from the intent extra and is overwritten with the server's id once the detail loads;
     * showShelfOnConfirm passes this value to the popup.
     */
    private int goodsId=0;
    private String shareUrl;
    private ImageView shareImage;

    /**
     * Second object parsed from the same detail JSON and handed to the quantity popup; its factory
     * quantity is copied from the detail's quantity.
     */
    private ProductsInfo productsInfo;
    private Button addToStockUpButton,shelfOnButton,stockUpButton;
    /**
     * Raw data object of the last successful response, kept as a string so each tab fragment gets
     * it as is; empty until then.
     */
    private String goodsDetailJson="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail2);
        // Extras are read before the request because loadGoodsDetail sends goodsId.
        readIntentExtras();
        // The request starts before the views are looked up; its callback later calls initTabs,
        // which needs headTitle, viewPager and tabLayout from initView.
        loadGoodsDetail();
        initView();
        bindClickListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // The id arrives as a string extra: "42" becomes 42, a missing extra leaves 0, and a
        // non-numeric string makes parseInt throw NumberFormatException.
        goodsId = intent.getStringExtra("goodsId") != null ? Integer.parseInt(intent.getStringExtra("goodsId")) : 0;
        shareUrl = intent.getStringExtra("shareUrl");
    }

    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        shareImage = (ImageView) findViewById(R.id.add_action);
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setImageResource(R.mipmap.shareimage);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_goodsDetail);
        viewPager = (ViewPager) findViewById(R.id.viewPager_goods_detail);
        addToStockUpButton = (Button) findViewById(R.id.btn_addToStockUpList);
        shelfOnButton = (Button) findViewById(R.id.btn_shelf_on);
        stockUpButton = (Button) findViewById(R.id.btn_StockUp);
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        addToStockUpButton.setOnClickListener(this);
        shelfOnButton.setOnClickListener(this);
        stockUpButton.setOnClickListener(this);
    }

    private void initTabs() {
        headTitle.setText("商品详情");
        // The adapter receives the fragments in list order, so tab positions follow
        // createFragments: GoodsFragment, then ParamsFragment, then ReviewFragment.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), this.createFragments());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page and keeps the selected tab and page
        // in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Each fragment gets a title and the same detail JSON, so this must run after goodsDetailJson
     * is set, as it is when called from the response handler.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        new GoodsFragment();
        fragments.add(GoodsFragment.newInstance("商品", goodsDetailJson));
        new ParamsFragment();
        fragments.add(ParamsFragment.newInstance("参数",goodsDetailJson));
        new ReviewFragment();
        fragments.add(ReviewFragment.newInstance("评价",goodsDetailJson));
        return fragments;
    }


    private void loadGoodsDetail() {
        // currentUser comes from BaseActivity; with no user nothing is requested and the tabs are
        // never built.
        LoginUser loginUser = currentUser;
        if (loginUser != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(loginUser.getMerchantId()));
            params.put("merchantUserId", String.valueOf(loginUser.getId()));
            params.put("sysToken", loginUser.getSysToken());
            params.put("userType", String.valueOf(loginUser.getIsService()));
            // All values go out as strings; productId is the id from the intent, or 0 when none
            // was given.
            params.put("productId", String.valueOf(goodsId));
            // Only a response with success true and a parsable detail leads to initTabs; a network
            // error just shows a toast.
            HttpRequests.postRequestSkipNull(this, "https://shop.example/qytapi/product/product-detail", "goodsDetail", params, new VolleyCallback() {
                @Override
                public void onError(VolleyError e) {
                    Toast.makeText(GoodsDetail2Activity.this, "interNetError", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        // optBoolean yields false when the key is absent, so such a response is
                        // handled as a failure and its info text is shown.
                        boolean success = data.optBoolean("success");
                        if (success) {
                            goodsDetailJson = data.optString("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Gson returns null for an empty string, as optString gives when data
                            // is missing, which leaves the screen without tabs.
                            goodsDetail = gson.fromJson(goodsDetailJson, GoodsDetailInfo.class);
                            if (goodsDetail != null) {
                                initTabs();
                                // From here on goodsId holds the server's id rather than the one
                                // from the intent.
                                goodsId = goodsDetail.getId();
                                productsInfo = gson.fromJson(goodsDetailJson, ProductsInfo.class);
                                // ProductsInfo is parsed from the same JSON, and its factory
                                // quantity is then set from the detail's quantity field.
                                productsInfo.setFactoryQuantity(goodsDetail.getQuantity());
                            }
                            Log.d("+++","onMySuccess: "+goodsDetailJson);
                        } else {
                            // optString returns an empty string when info is absent, so this toast
                            // can be blank.
                            String errorInfo = data.optString("info");
                            Toast.makeText(GoodsDetail2Activity.this, errorInfo, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A malformed response is logged and reported, and the screen stays without tabs.
                        e.printStackTrace();
                        Toast.makeText(GoodsDetail2Activity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.add_action:
                // Sharing waits for a loaded detail, since its name and thumbnail make up the
                // share content.
                if (goodsDetail != null) {
                    shareGoods(shareUrl, goodsDetail.getName(), goodsDetail.getThumbnailStr(), goodsDetail.getName());
                }
                break;
            case R.id.btn_addToStockUpList:
                // Both stock-up buttons open the same quantity popup with productsInfo, which is
                // set only once a detail has loaded.
                new ProductNumberPopup(getApplicationContext(),v,productsInfo).showAtLocation(v, Gravity.BOTTOM,0,0);
                break;
            case R.id.btn_shelf_on:
                // Passes goodsId, which is the server's id once the detail has loaded, to the
                // confirmation popup.
                showShelfOnConfirm(v,goodsId);
                break;
            case R.id.btn_StockUp:
                new ProductNumberPopup(getApplicationContext(),v,productsInfo).showAtLocation(v, Gravity.BOTTOM,0,0);
                break;
        }
    }


    private void showShelfOnConfirm(View view, int productId) {
        // The popup receives three strings in order: the prompt text, the confirm label and the
        // cancel label.
        String[] strings = new String[3];
        strings[0] = "是否确认上架该商品";
        strings[1] = "确定";
        strings[2] = "取消";
        GoodsActionPopup goodsActionPopup = new GoodsActionPopup(this,
                view, productId, new GoodsActionPopup.ItemActionListener() {
            @Override
            public void onItemClick(int actionType, View popupView) {
                // actionType is not read; any item click with a loaded detail sends the shelf
                // request for this product.
                if (goodsDetail!=null){
                    // state 1 puts the product on the shelf
                    updateShelfState(String.valueOf(goodsDetail.getId()), 1);
                }

            }
        }, strings);
        goodsActionPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * ids is sent as productIds; the confirm handler passes a single id string.
     */
    private void updateShelfState(String ids, int state) {
        // Unlike loadGoodsDetail, this method reads the user from UserSession; without one, no
        // request is made.
        UserInfo loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> reqParams = new HashMap<>();
            reqParams.put("merchantId", String.valueOf(loginUser.getMerchantId()));
            reqParams.put("merchantUserId", String.valueOf(loginUser.getId()));
            reqParams.put("sysToken", loginUser.getSysToken());
            reqParams.put("userType", String.valueOf(loginUser.getIsService()));
            reqParams.put("state", String.valueOf(state));
            reqParams.put("productIds", ids);
            HttpRequests.postRequestSkipNull(this, "https://shop.example/qytapi/product/operation-product", "operationProducts", reqParams, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(GoodsDetail2Activity.this, "networkError", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        boolean success = data.optBoolean("success");
                        if (success) {
                            // Only states 0 and 1 give feedback: 0 shows a taken-off-shelf toast
                            // and stays on screen, 1 shows an on-shelf toast and closes the
                            // screen; any other state shows nothing.
                            switch (state) {
                                case 0:
                                    Toast.makeText(GoodsDetail2Activity.this, "商品下架成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(GoodsDetail2Activity.this, "商品上架成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                        } else {
                            String errorInfo = data.optString("info");
                            Toast.makeText(GoodsDetail2Activity.this, errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A response that is not JSON is only printed here; unlike the detail
                        // request, no toast is shown.
                        e.printStackTrace();
                    }
                }
            });
        }
    }



    private void shareGoods(String shareUrl, String title, String pictureStr, String content) {

    }
}
