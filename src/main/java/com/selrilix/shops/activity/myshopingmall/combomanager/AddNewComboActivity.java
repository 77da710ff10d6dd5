/*
 * Collects a new group-buy combo from a form and posts it to the server. initViews wires up the
 * form fields, the back button, a goods row that opens a picker for a result, and the submit
 * button. onActivityResult adds each picked good to two maps keyed by product id. saveCombo then
 * turns the form and those maps into request parameters. A reply flagged as success closes the
 * screen; any other reply only shows a toast and leaves the form as it was.
 */
package com.selrilix.shops.activity.myshopingmall.combomanager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a group-buy combo (groupType 1): name, combo price, retail price, stock, a description and
 * its goods, each picked from the goods on sale (GoodShareActivity, type 1112); picking one again
 * adds one more of it. ComboActivity opens it with request code 987 and reloads its list when it
 * returns; a saved combo returns RESULT_OK.
 */
public class AddNewComboActivity extends BaseActivity {
    private EditText nameEdit, groupPriceEdit, priceEdit, storeCountEdit, detailEdit;
    /**
     * Read once in initViews. If it is null, saveCombo returns before building any request and
     * shows no message.
     */
    private UserInfo user;
    private TextView goodsView;
    /** The goods picked, by id, with how many of each and their names. */
    private final Map<String, Integer> goodsCounts = new LinkedHashMap<>();
    /**
     * Keyed by the same ids as goodsCounts. A later pick of the same id overwrites the name, while
     * the insertion order of the first pick is kept.
     */
    private final Map<String, String> goodsNames = new LinkedHashMap<>();

    @Override
    protected void initViews() {
        // The login is read when the screen is built, so a login that happens after that is not
        // seen by saveCombo.
        user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        ((TextView) findViewById(R.id.headtitle)).setText("添加套餐");
        findViewById(R.id.ll_backe_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit = findViewById(R.id.et_combo_name);
        groupPriceEdit = findViewById(R.id.et_combo_group_price);
        priceEdit = findViewById(R.id.et_combo_price);
        storeCountEdit = findViewById(R.id.et_combo_store_count);
        detailEdit = findViewById(R.id.et_combo_detail);
        goodsView = findViewById(R.id.tv_combo_goods);
        findViewById(R.id.ll_combo_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewComboActivity.this, GoodShareActivity.class);
                // The picker is opened with request code 1111. onActivityResult accepts its answer
                // only if the result code is also 1111.
                intent.putExtra("type", 1112);
                startActivityForResult(intent, 1111);
            }
        });
        findViewById(R.id.tv_combo_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCombo();
            }
        });
    }

    /**
     * 保存套餐
     */
    private void saveCombo() {
        // Only the name and the combo price are required. Retail price, stock and description are
        // sent exactly as typed, even when empty.
        String name = nameEdit.getText().toString().trim();
        String groupPrice = groupPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写套餐名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(groupPrice)) {
            Toast.makeText(this, "请填写套餐价", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no logged-in user the save does nothing and gives the user no feedback.
        if (user == null) return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("userType", String.valueOf(user.getIsService()));
        params.put("groupType", String.valueOf(1));
        params.put("prodName", name);
        params.put("group_price", groupPrice);
        params.put("price", priceEdit.getText().toString().trim());
        params.put("store_count", storeCountEdit.getText().toString().trim());
        params.put("detail", detailEdit.getText().toString().trim());
        // When no goods are picked, prodIds and gcounts are left out of the request. Both joins
        // walk the same LinkedHashMap in insertion order, so the two lists line up. For example,
        // picking A twice and then B once sends prodIds "A,B" and gcounts "2,1".
        if (!goodsCounts.isEmpty()) {
            params.put("prodIds", TextUtils.join(",", goodsCounts.keySet()));
            params.put("gcounts", TextUtils.join(",", goodsCounts.values()));
        }
        HttpRequests.postRequestSkipNull(this, "https://shop.example/api/groupbuy/addGroupbuy", "addCombo", params, new VolleyCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optBoolean returns false when "success" is missing, so such a reply counts
                    // as a failure and shows its "info" text, which is empty if absent.
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(AddNewComboActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddNewComboActivity.this, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged. The user sees no message and stays
                    // on the form.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure keeps the form and the picked goods, so the user can submit
                // again.
                Toast.makeText(AddNewComboActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1111 and data must be present. A cancelled picker leaves the picked
        // goods unchanged.
        if (requestCode == 1111 && resultCode == 1111 && data != null) {
            // Precondition: the picker puts a ProductsInfo under "proInfo". Its id is read without
            // a null check.
            ProductsInfo picked = (ProductsInfo) data.getSerializableExtra("proInfo");
            Integer count = goodsCounts.get(picked.getId());
            goodsCounts.put(picked.getId(), count == null ? 1 : count + 1);
            goodsNames.put(picked.getId(), picked.getName());
            // The whole label is rebuilt on each pick in map order. For example, picking A, then
            // B, then A again shows "A×2、B×1".
            StringBuilder shown = new StringBuilder();
            for (Map.Entry<String, Integer> entry : goodsCounts.entrySet()) {
                shown.append(shown.length() > 0 ? "、" : "").append(goodsNames.get(entry.getKey())).append("×").append(entry.getValue());
            }
            goodsView.setText(shown);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_combo;
    }
}
