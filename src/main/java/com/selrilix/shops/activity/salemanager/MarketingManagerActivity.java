/*
 * Hosts two tabs that swap fragments in one container: a notes list built from a server-supplied
 * user group, and an article list. onCreate first posts a request for the group. When that request
 * succeeds, the group string is stored in the group field and, if the container is still empty,
 * the notes fragment is added with it. Tab clicks replace the fragment and toggle the add button,
 * which is shown only with the notes tab and opens an editor that also receives the current group.
 * The group field is the shared state, so anything that reads it before the response arrives gets
 * its initial value.
 */
package com.selrilix.shops.activity.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.activity.store.salemanager.EditSaleMsgActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.article.ArticleFragment;
import com.selrilix.shops.fragments.article.BulletinFragment;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingManagerActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout backLayout;
    private TextView noteTab;
    private TextView articleTab;
    private String group = "";
    private ImageView btnAdd;
    /**
     * Takes the two tab views by their layout ids and overwrites their text; the notes tab starts
     * selected to match the fragment that loadUserGroup adds.
     */
    private void initView(){
        btnAdd = (ImageView) findViewById(R.id.add_action);
        backLayout =(LinearLayout) findViewById(R.id.line_backe_image);
        noteTab = (TextView) findViewById(R.id.salingGoods);
        noteTab.setText("商户笔记");
        articleTab = (TextView) findViewById(R.id.recommendGoods);
        articleTab.setText("营销文章");
        final FrameLayout fl = findViewById(R.id.fragment_container);
        noteTab.setSelected(true);
        articleTab.setSelected(false);
    }
    /**
     * Uses commitAllowingStateLoss because it runs from a network callback that can arrive after
     * the activity has saved its state, where a plain commit would throw IllegalStateException.
     */
    private void addFragment(Fragment sampleFragmentInstance,String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, sampleFragmentInstance,tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void loadUserGroup(){
        UserInfo user = UserSession.getInstance(this).getLoginUser();
        HashMap<String,String> params = new HashMap<>();
        // With no logged-in user nothing is sent, so no fragment is added and group keeps its
        // initial value until the screen closes.
        if(user!=null){
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("merchantId", String.valueOf(user.getMerchantId()));
            params.put("userType", String.valueOf(user.getIsService()));
            HttpRequests.postRequestSkipNull(this, "https://shop.example/qytapi/merchantMessage/list-user-group", "userGroup", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.optBoolean("success");
                        if(success){
                            String dataJsonStr = jsonObject.optString("data");
                            JSONObject groupObj = new JSONObject(dataJsonStr);
                            // The data field is parsed as a JSON object of its own, and its list
                            // member is kept as a raw string rather than an array, so the server's
                            // text is handed on to the fragment and the editor as it came.
                            group = groupObj.optString("list");
                            new BulletinFragment();
                            // Adds only into an empty container, so a fragment already there, for
                            // example one placed by a tab click before the response arrived, is
                            // not covered by a second one.
                            if(getSupportFragmentManager().findFragmentById(R.id.fragment_container)==null){
                                addFragment(BulletinFragment.newInstance(group),"note");
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                // Failures are ignored: no message is shown and the container stays empty until a
                // tab is clicked.
                @Override
                public void onError(VolleyError error) {
                }
            });
        }
    }
    /**
     * Uses a plain commit, which fits click handlers that run while the activity is in front;
     * replace removes whatever fragment the container held.
     */
    private void replaceFragment(Fragment sampleFragmentInstance,String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, sampleFragmentInstance,tag);
        fragmentTransaction.commit();
    }
    private void bindClickListeners(){
        backLayout.setOnClickListener(this);
        noteTab.setOnClickListener(this);
        articleTab.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Builds a new notes fragment on every click with the group known at that moment, so
            // clicking the tab again after the response loads it with the fetched value.
            case R.id.salingGoods:
                noteTab.setSelected(true);
                articleTab.setSelected(false);
                BulletinFragment fragment = new BulletinFragment();
                replaceFragment(BulletinFragment.newInstance(group),"note");
                btnAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.recommendGoods:
                noteTab.setSelected(false);
                articleTab.setSelected(true);
                ArticleFragment articleFragment = new ArticleFragment();
                replaceFragment(articleFragment,"article");
                btnAdd.setVisibility(View.GONE);
                break;
            // The bundle carries the current group, which is still the initial value if the group
            // request has not succeeded.
            case R.id.add_action:
                Intent intent = new Intent(this, EditSaleMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "新增文章");
                bundle.putString("group",group);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_manager);
        // Starts the request before initView; the success callback touches only group and the
        // fragment manager, no view fields, so it does not depend on the views having been found.
        loadUserGroup();
        initView();
        bindClickListeners();
    }
}
