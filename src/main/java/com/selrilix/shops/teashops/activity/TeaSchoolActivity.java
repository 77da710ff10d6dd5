/*
 * Shows the school's content in tabs, one per content type fetched from the server. initView2
 * reads whether the screen was opened from a today-task entry, then loadTypies posts the user's
 * credentials and, on success, onTypiesLoaded builds the pager from the type list and attaches the
 * tab strip. A share result arriving under request code 10 is stored in shareSuccess. Both the
 * back arrow and the system back key call sendShareResult before closing, which, only in task
 * mode, returns result code 2 carrying that outcome.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.ContentTypePagerAdapter;
import com.selrilix.shops.teashops.entity.PlaceholderEntity;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.jude.rollviewpager.RollPagerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TeaSchoolActivity extends BaseBusActivity {

    @BindView(R.id.rpv_viewpager)
    RollPagerView mRpvViewpager;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sliding_tablayout)
    SlidingTabLayout mSlidingTablayout;

    /**
     * Used for toasts inside the request callbacks, where this refers to the callback object.
     */
    private TeaSchoolActivity activity;

    private UserInfo loginUser; // 用户
    private PlaceholderEntity typeList; // 类别列表
    /**
     * Read from the todayTask extra, false when absent; it is passed to the pager adapter and
     * decides whether a result is returned.
     */
    private boolean todayTaskFlag; // 由【每日新用】跳转过来
    /**
     * Starts false and changes only through a request-code-10 result.
     */
    private boolean shareSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_headline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        activity = this;
        mTvTitle.setText("学堂");
        // The flag is read before loading because onTypiesLoaded passes it to the pager adapter.
        readTodayTaskFlag();
        initView();
    }

    private void readTodayTaskFlag() {
        todayTaskFlag = getIntent().getBooleanExtra("todayTask", false);
    }

    private void initView() {
        activity = this;
        // loadTypies uses loginUser without a null check, so a logged-in session is required.
        loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();

        loadTypies();
    }

    private void loadTypies() {

        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(loginUser.getMerchantId()));
        map.put("merchantUserId", String.valueOf(loginUser.getId()));
        map.put("sysToken", loginUser.getSysToken());
        map.put("userType", String.valueOf(loginUser.getIsService()));
        map.put("superType", "1");

        HttpRequests.postRequestSkipNull(this, "https://api.shop.example/api/ctt/typies", "getTypies", map, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                CommonUtils.logError("getTypies...:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // optBoolean gives false when success is missing. getString("info") then
                    // throws if info is absent too, and the catch shows the network-error toast.
                    if (json.optBoolean("success")) {
                        String data = json.optString("data");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The data string is parsed into PlaceholderEntity, whose list supplies
                        // the pager's pages.
                        typeList = gson.fromJson(data, PlaceholderEntity.class);
                        onTypiesLoaded();
                    } else {
                        Toast.makeText(activity, json.getString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onTypiesLoaded() {
        mViewpager.setAdapter(new ContentTypePagerAdapter(getSupportFragmentManager(), typeList.getList(), todayTaskFlag));
        // The tab strip is attached after the adapter is set, so the tabs can be built from its
        // pages.
        mSlidingTablayout.setViewPager(mViewpager);
    }

    /**
     * 更新分享结果
     */
    private void sendShareResult() {
        // Outside task mode no result is set. In task mode result code 2 is always sent, and the
        // extra carries whether a share succeeded.
        if (todayTaskFlag) {
            Intent intent = new Intent();
            intent.putExtra("shareSuccess", shareSuccess);
            setResult(2, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, so shareSuccess keeps its previous value.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10:
               // Each later result overwrites the earlier one, so a later failed share sets it
               // back to false.
               shareSuccess = data.getBooleanExtra("shareSuccess", false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the activity finishes for it to reach the caller.
        sendShareResult();
        super.onBackPressed();
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        sendShareResult();
        finish();
    }
}
