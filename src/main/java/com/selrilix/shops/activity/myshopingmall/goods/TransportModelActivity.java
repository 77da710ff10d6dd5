/*
 * Shows the merchant's freight templates in a pull-to-refresh list fetched ten at a time from the
 * server, and lets the user mark one as the default or fall back to a free-shipping default. The
 * choice lives in the private preferences file saveCheck under modelId, which initViews reads
 * once, bindView reads for every row, and the check handlers write. Tapping a template row or the
 * free-shipping row finishes with result code 7 and the chosen name, while delete, edit and new
 * lead to a server call or to NewTransportModelActivity. onCreate builds the adapter before
 * onResume first runs, and onResume relies on that when it clears models and reloads page one.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.SelectableListAdapter;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.entity.TransportModel;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportModelActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Backing list shared with the adapter; every reset clears it and calls notifyDataSetChanged
     * before loading, so the view drops old rows at once.
     */
    private ArrayList<TransportModel> models = new ArrayList<>();
    private PullToRefreshListView goodsListView;
    private SelectableListAdapter<TransportModel> adapter;
    private SelectableListAdapter.OnItemClickListener itemClickListener;
    private ImageView checkModelImage;
    /**
     * One-based number of the page last requested; it is sent as startIndex, so the second page
     * goes out as startIndex 2 with pageSize 10, not as an item offset of 10.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Mirrors whether the free-shipping check is on; onClick reads it to decide which way to
     * toggle.
     */
    private boolean defaultSelected = false;
    /**
     * Read once in initViews; -1, which is also returned when the key was never written, turns the
     * free-shipping check on.
     */
    private int savedModelId;
    private int selectedPosition;

    /**
     * Opens a bottom popup from the row's delete icon; the listener ignores the position it
     * receives and deletes the template with the given id.
     */
    private void showDeleteDialog(View view, final int id) {
        String[] items = {"是否删除该商品", "确定", "取消"};
        GoodsActionPopup menuPopup = new GoodsActionPopup(this, view, id, new GoodsActionPopup.ItemActionListener() {
            @Override
            public void onItemClick(int position, View view) {
                deleteModel(id);
            }
        }, items);
        menuPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the template id together with the logged-in merchant's ids and token; on success it
     * reloads from page one rather than removing the row locally, and on a failed reply it toasts
     * the server's info text.
     */
    private void deleteModel(int id) {
        String url = "https://api.shop.example/freightSpec/del-freightSpec";
        String name = "poster";
        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        // userType is taken from the user's isService value.
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("id", String.valueOf(id));
        HttpRequests.postRequestSkipNull(getApplicationContext(), url, name, params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optBoolean("success")) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Resetting page here keeps later pull-up requests counting from the
                        // reloaded first page.
                        page = 1;
                        models.clear();
                        adapter.notifyDataSetChanged();
                        loadModels(page);
                    } else {
                        String info = object.optString("info");
                        if (info != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void initViews() {
        TextView title = findViewById(R.id.headtitle);
        title.setText("运费模版");

        View back = findViewById(R.id.line_backe_image);
        View imgNew = findViewById(R.id.rll_transport_model_new);
        View imgDefault = findViewById(R.id.relativeLayout20);
        imgDefault.setOnClickListener(this);

        checkModelImage = findViewById(R.id.img_check_model_id);
        checkModelImage.setOnClickListener(this);

        back.setOnClickListener(this);

        imgNew.setOnClickListener(this);
        goodsListView = (PullToRefreshListView) findViewById(R.id.goodslist);

        // The stored modelId sets the initial state: -1, or no stored value, turns the
        // free-shipping check on; any other value, including the -2 written when that check is
        // switched off, leaves it off.
        SharedPreferences saveCheck = getSharedPreferences("saveCheck", Activity.MODE_PRIVATE);
        savedModelId = saveCheck.getInt("modelId", -1);
        if (savedModelId == -1) {
            checkModelImage.setSelected(true);
            defaultSelected = true;
        }
        // setupList must run here because onResume uses the adapter straight after onCreate.
        setupList();
    }

    /**
     * Fetches one page and appends its templates to models. Any outcome other than new rows ends
     * the refresh spinner and, where page is above one, steps page back so the next pull-up asks
     * for the same page again.
     */
    private void loadModels(int startIndex) {
        String url = "https://api.shop.example/freightSpec/list-freightSpec";
        String name = "poster";
        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequests.postRequestSkipNull(getApplicationContext(), url, name, params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optBoolean("success")) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // A reply without data or data.list throws JSONException, which the catch
                        // below handles by ending the spinner.
                        JSONArray array = object.getJSONObject("data").getJSONArray("list");
                        // The list is first parsed as generic maps, then each map is written back
                        // to JSON and read as a TransportModel, so every element is converted on
                        // its own.
                        List<Map<String, Object>> modelsDetails = gson.fromJson(array.toString(), List.class);
                        if (!modelsDetails.isEmpty()) {
                            TransportModel model;
                            for (Map<String, Object> modelDetails : modelsDetails) {
                                model = gson.fromJson(gson.toJson(modelDetails), TransportModel.class);
                                models.add(model);
                            }
                            goodsListView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                            // Example: a pull-up to page 3 that returns no rows sets page back to
                            // 2, so the next pull-up requests page 3 again; page 1 stays at 1.
                            if (page > 1) page--;
                            goodsListView.onRefreshComplete();
                        }
                    } else {
                        String info = object.optString("info");
                        if (info != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                        if (page > 1) page--;
                        goodsListView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page--;
                    goodsListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures roll page back in the same way and show a network-error toast.
                if (page > 1) page--;
                goodsListView.onRefreshComplete();
                Toast.makeText(getApplicationContext().getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the adapter over models, routes clicks on four row views to one listener, and wires
     * pull-down to reload from page one and pull-up to fetch the next page.
     */
    private void setupList() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        // Row views whose clicks bindActions hands to itemClickListener; onItemClick tells them
        // apart by view id.
        int[] ids = new int[]{
                R.id.checkimage,
                R.id.rll_transport_model,
                R.id.img_transport_model_del,
                R.id.img_transport_model_edt
        };
        (adapter = new SelectableListAdapter<TransportModel>(this, models, R.layout.item_transport_model) {
            @Override
            public void bindView(ViewHolder helper, TransportModel item, int position) {

                helper.setTextOrEmpty(R.id.tv_transport_model, item.getName());
                String freightDetails;
                // States the base rule as counts and prices: start count 2, start freight 10,
                // every count 1 and every freight 3 give text saying up to 2 items cost 10 and
                // each 1 more item adds 3.
                freightDetails = "默认运费: " + item.getDefaultStartCount() + "件内" + item.getDefaultStartFreight() + "元,增加" + item.getDefaultEveryCount() + "件, 运费增加" + item.getDefaultEveryFreight() + "元";
                // Each province rule of the template follows with its own counts and freights.
                if (item.getFsiList() != null) {
                    for (TransportModel.FsiListBean rule : item.getFsiList()) {
                        freightDetails += ", 指定地区运费: " + rule.getStartCount() + "件内" + rule.getStartFreight() + "元,增加" + rule.getEveryCount() + "件,增加运费" + rule.getEveryFreight() + "元";
                    }
                }

                helper.setTextOrEmpty(R.id.tv_transport_model_details, freightDetails);

                // The saved id is read on every bind; a match only sets the flag to true, and rows
                // that do not match keep whatever flag they already carry.
                SharedPreferences saveCheck = getSharedPreferences("saveCheck", Activity.MODE_PRIVATE);
                int saveId = saveCheck.getInt("modelId", -1);
                if (item.getId() == saveId) {
                    item.setIsSelected(true);
                }

                helper.setSelected(R.id.checkimage, item.getIsSelected());
            }

            @Override
            public void bindActions(ViewHolder helper, int position, View.OnClickListener itemClickListener) {
                for (int id : ids) {
                    helper.setOnClickListener(id, itemClickListener);
                }
            }
        }).setOnItemClickListener(itemClickListener = new SelectableListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.checkimage:
                        // Checking a row stores its id as the default and turns the free-shipping
                        // check off; the view's selected state is then flipped and copied into the
                        // model so later binds show the same state.
                        selectedPosition=position;
                        adapter.setSelectedPosition(selectedPosition);
                        SharedPreferences saveCheck = getSharedPreferences("saveCheck", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit = saveCheck.edit();
                        edit.putInt("modelId", models.get(position).getId());
                        // commit writes synchronously, so the new id is stored before this handler
                        // returns and later binds read it.
                        edit.commit();
                        defaultSelected = false;
                        checkModelImage.setSelected(false);

                        view.setSelected(!view.isSelected());
                        models.get(position).setIsSelected(view.isSelected());

                        break;
                    case R.id.rll_transport_model:
                        // Tapping the row body returns this template to the caller as modelName
                        // and modelCode with result code 7 and closes the screen; the name must
                        // not be null, as toString is called on it.
                        Intent intent = new Intent();
                        intent.putExtra("modelName", models.get(position).getName().toString());
                        intent.putExtra("modelCode", models.get(position).getId());

                        setResult(7, intent);
                        finish();
                        break;
                    case R.id.img_transport_model_del:
                        showDeleteDialog(view, models.get(position).getId());
                        break;
                    case R.id.img_transport_model_edt:
                        // Editing passes the whole template as a Serializable extra with type 1;
                        // onResume reloads the list when this screen comes back.
                        Intent intentDetails = new Intent(TransportModelActivity.this, NewTransportModelActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("transportModels", models.get(position));
                        intentDetails.putExtras(bundle);
                        intentDetails.putExtra("type", 1);
                        startActivity(intentDetails);
                        Toast.makeText(TransportModelActivity.this, "details", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
        goodsListView.setAdapter(adapter);
        goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops all rows and starts again from page one.
                page = 1;
                models.clear();
                adapter.notifyDataSetChanged();
                loadModels(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances page before the request; loadModels steps it back if that page
                // comes back empty or fails.
                page++;
                loadModels(page);
            }
        });
    }

    /**
     * Handles the header and top-row controls: back and the free-shipping row finish the screen,
     * the others open the editor or toggle the free-shipping default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.rll_transport_model_new:
                Intent intent = new Intent(this, NewTransportModelActivity.class);
                // type 2 opens the editor for a new template, as opposed to type 1 for editing an
                // existing one.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.relativeLayout20:
                // Free shipping returns result code 7 with only modelName, so a caller reading
                // modelCode gets whatever default it passes to getIntExtra.
                Intent freeShippingIntent = new Intent();
                freeShippingIntent.putExtra("modelName", "默认(包邮)");
                setResult(7, freeShippingIntent);
                finish();
                break;
            case R.id.img_check_model_id:
                SharedPreferences saveCheck = getSharedPreferences("saveCheck", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = saveCheck.edit();
                // Turning free shipping on stores -1 and clears the adapter's row selection;
                // turning it off stores -2, which initViews treats as not free shipping on the
                // next start.
                if (!defaultSelected) {
                    edit.putInt("modelId", -1);
                    adapter.notifyDataSetChanged();
                    checkModelImage.setSelected(true);
                    defaultSelected = true;
                    adapter.clearSelection();
                } else {
                    edit.putInt("modelId", -2);
                    defaultSelected = false;
                    checkModelImage.setSelected(false);
                }
                // One commit writes whichever value the branch above put in the editor.
                edit.commit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_transport_model);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor may have changed templates, so returning here clears the rows and loads them
        // again from the first page.
        page = 1;
        models.clear();
        adapter.notifyDataSetChanged();
        loadModels(page);
    }
}
