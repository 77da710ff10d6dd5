/*
 * Lets the user pick a three-level goods category and returns the choice to the caller. The
 * category tree is fetched once, and the click listeners are attached only when that request ends
 * in a network error or in a success whose data parses. Each row opens a GoodsTypePopup over the
 * list for its level. Picking a first level swaps in its children as the second-level list and
 * clears any deeper choice, and picking a second level swaps in its children as the third-level
 * list. Chosen ids and names collect in resultBundle, which the confirm button returns with result
 * code 5.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.GoodsType;
import com.selrilix.shops.entity.GoodsTypeSecond;
import com.selrilix.shops.entity.GoosTypeFirst;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.GoodsTypePopup;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeSelectActivity extends Activity implements View.OnClickListener {
    private Button cancelButton, checkButton;
    private TextView firstTypeText, secondTypeText, thirdTypeText;
    private LinearLayout firstTypeLayout, secondTypeLayout, thirdTypeLayout;
    /**
     * The three lists are replaced by the response and later by the children of each pick, so
     * every click checks them for null as well as for empty.
     */
    private List<GoosTypeFirst> firstTypes = new ArrayList<>();
    private List<GoodsTypeSecond> secondTypes = new ArrayList<>();
    private List<GoodsType> thirdTypes = new ArrayList<>();
    /**
     * An empty string means no first level is chosen; the second-level row checks this before
     * opening.
     */
    private String firstTypeId = "";
    /**
     * 0 means no second level is chosen; it gates the third-level row and is reset to 0 when the
     * first level changes.
     */
    private int secondTypeId = 0;
    private int thirdTypeId = 0;
    private Intent resultIntent = new Intent();
    /**
     * Holds only the levels actually chosen; its keys are copied into resultIntent when the user
     * confirms.
     */
    private Bundle resultBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_goods_type);
        bindViews();
        // Listeners are bound only inside the request callbacks, so no row or button reacts to
        // taps until the response arrives.
        loadTypes();
    }

    private void bindViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        checkButton = (Button) findViewById(R.id.btn_check);
        firstTypeText = (TextView) findViewById(R.id.tv_first_type);
        firstTypeLayout = (LinearLayout) findViewById(R.id.line_first_type);
        secondTypeText = (TextView) findViewById(R.id.tv_second_type);
        secondTypeLayout = (LinearLayout) findViewById(R.id.line_second_type);
        thirdTypeText = (TextView) findViewById(R.id.tv_third_type);
        thirdTypeLayout = (LinearLayout) findViewById(R.id.line_third_type);
        LinearLayout parent = (LinearLayout) findViewById(R.id.line_choose_goods_type);
    }

    private void loadTypes() {
        UserInfo loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        HashMap<String, String> reqParams = new HashMap<>();
        // The session user's merchant id and login user type are the only request parameters.
        reqParams.put("merchantId", String.valueOf(loginUser.getMerchantId()));
        reqParams.put("loginUserType", String.valueOf(loginUser.getLoginUserType()));
        HttpRequests.postRequestSkipNull(getApplicationContext(), "https://shop.example/qytapi/goods/getshopfls", "goodsType", reqParams, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(getApplicationContext(), "加载分类失败", Toast.LENGTH_SHORT).show();
                // After a network error the rows get listeners, but with the initial empty lists
                // the level rows do nothing; cancel and confirm still work.
                bindClickListeners();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean success = json.optBoolean("success");
                    if (success) {
                        String dataStr = json.optString("data");
                        // data arrives as a string holding another JSON object, so it is parsed a
                        // second time.
                        JSONObject data = new JSONObject(dataStr);
                        // getString throws when a key is absent, which jumps to the catch, where
                        // listeners are never bound; the third key is spelled thridType.
                        String firlstStr = data.getString("firstType");
                        String secondStr = data.getString("secondType");
                        String thirdStr = data.getString("thridType");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Each TypeToken keeps the list's element type so Gson builds typed lists
                        // rather than lists of maps.
                        Type firstListType = new TypeToken<List<GoosTypeFirst>>() {}.getType();
                        Type secondListType = new TypeToken<List<GoodsTypeSecond>>() {}.getType();
                        Type thirdListType = new TypeToken<List<GoodsType>>() {}.getType();
                        firstTypes = gson.fromJson(firlstStr, firstListType);
                        secondTypes = gson.fromJson(secondStr, secondListType);
                        thirdTypes = gson.fromJson(thirdStr, thirdListType);
                        // clicks are only enabled once the type lists are loaded
                        bindClickListeners();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindClickListeners() {
        firstTypeLayout.setOnClickListener(this);
        secondTypeLayout.setOnClickListener(this);
        thirdTypeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_first_type:
                // The first-level popup opens only once a non-empty first-level list has loaded.
                if (firstTypes != null && firstTypes.size()>0) {
                    GoodsTypePopup goodsTypePopup = new GoodsTypePopup(this, firstTypes, v, 1);
                    goodsTypePopup.showAtLocation((View) findViewById(R.id.btn_cancel), Gravity.BOTTOM,0,0);
                    goodsTypePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                        @Override
                        public void onFirstSelected(GoosTypeFirst first) {
                            firstTypeText.setText(first.getName());
                            firstTypeId = first.getId();
                            resultBundle.putString("firstTypeId",firstTypeId);
                            resultBundle.putString("firstType",first.getName());
                            // A first-level pick resets everything below it: the second-level list
                            // becomes its children, both lower ids go back to 0, their texts clear
                            // and their keys leave the bundle. After choosing A, then B, then C, a
                            // new first-level pick D leaves only D's id and name in the bundle.
                            secondTypes = first.getSecondTypewList();
                            secondTypeId = 0;
                            thirdTypeId = 0;
                            secondTypeText.setText("");
                            thirdTypeText.setText("");
                            resultBundle.remove("secondTypeId");
                            resultBundle.remove("secondType");
                            resultBundle.remove("thirdTypeId");
                            resultBundle.remove("thirdType");
                        }

                        @Override
                        public void onSecondSelected(GoodsTypeSecond second) {

                        }

                        @Override
                        public void onTypeSelected(GoodsType goodsType) {

                        }
                    });
                }
                break;
            case R.id.line_second_type:
                // Opening this row needs a chosen first level, and the list shown is the one
                // onFirstSelected copied from that choice.
                if (!TextUtils.isEmpty(firstTypeId)) {
                    if (secondTypes != null && secondTypes.size()>0) {
                        GoodsTypePopup goodsTypePopup = new GoodsTypePopup(v, this, secondTypes, 2);
                        goodsTypePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                            @Override
                            public void onSecondSelected(GoodsTypeSecond second) {
                                secondTypeText.setText(second.getName());
                                secondTypeId = second.getId();
                                // The third-level list now follows this second-level pick.
                                thirdTypes = second.getThirdTypeList();
                                // The second-level id is stored as an int, while the first-level
                                // id is stored as a string.
                                resultBundle.putInt("secondTypeId",secondTypeId);
                                resultBundle.putString("secondType",second.getName());
                            }

                            @Override
                            public void onTypeSelected(GoodsType goodsType) {

                            }

                            @Override
                            public void onFirstSelected(GoosTypeFirst first) {

                            }
                        });
                        goodsTypePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.line_third_type:
                // A second-level pick, shown by a non-zero id, is required; a change of first
                // level resets the id to 0 and closes this row again.
                if (secondTypeId != 0) {
                    if (thirdTypes != null && thirdTypes.size()>0) {
                        GoodsTypePopup goodsTypePopup = new GoodsTypePopup(this, v, thirdTypes, 3);
                        goodsTypePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        goodsTypePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                            @Override
                            public void onTypeSelected(GoodsType type) {
                                thirdTypeText.setText(type.getName());
                                // Third-level ids come as strings and are parsed: "15" becomes 15,
                                // and a non-numeric id throws NumberFormatException.
                                thirdTypeId = Integer.parseInt(type.getId());
                                resultBundle.putInt("thirdTypeId",thirdTypeId);
                                resultBundle.putString("thirdType",type.getName());
                            }

                            @Override
                            public void onSecondSelected(GoodsTypeSecond second) {

                            }

                            @Override
                            public void onFirstSelected(GoosTypeFirst first) {

                            }
                        });
                    }
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_check:
                // resultBundle is created with the activity and never reassigned, so confirming
                // always returns result code 5; with nothing chosen the extras are empty.
                if (resultBundle != null) {
                    resultIntent.putExtras(resultBundle);
                    setResult(5, resultIntent);
                    finish();
                }
                break;
        }
    }
}
