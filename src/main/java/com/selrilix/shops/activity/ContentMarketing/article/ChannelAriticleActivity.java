/*
 * Lets the user choose which article categories appear in their own list: two grids are filled
 * from two server lists, a tap moves an item between the grids with a short animation of a bitmap
 * copy, and "完成" sends the chosen order to the server. onCreate sends both list requests and then
 * finds the views. The user-list response creates both adapters, while the full-list response only
 * appends to otherChannels and refreshes that adapter if it already exists. A tap adds the item to
 * the target adapter at once, waits 50 ms, then animates; isAnimating blocks further taps until
 * the animation end removes the item from the source adapter.
 */
package com.selrilix.shops.activity.ContentMarketing.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.ChannelAdapter;
import com.selrilix.shops.adapter.UserChannelAdapter;
import com.selrilix.shops.entity.AriticleCheckTab;
import com.selrilix.shops.entity.ChannelItem;
import com.selrilix.shops.entity.PosterAllTab;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.DragGrid;
import com.selrilix.shops.views.OtherGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAriticleActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener ,View.OnClickListener{

    /** 用户栏目的GRIDVIEW */
    private DragGrid userGridView;
    /** 其它栏目的GRIDVIEW */
    private OtherGridView otherGridView;
    /** 用户栏目对应的适配器，可以拖动 */
    UserChannelAdapter userAdapter;
    /** 其它栏目对应的适配器 */
    ChannelAdapter otherAdapter;
    /**
     * Parsed entries of the full category list; each one becomes a ChannelItem for the other grid.
     */
    ArrayList<PosterAllTab> posterTabs=new ArrayList<>();
    /**
     * Parsed entries of the user's own categories; they become ChannelItems after the two
     * placeholder items.
     */
    ArrayList<AriticleCheckTab> checkTabs=new ArrayList<>();
    /** 其它栏目列表 */
    ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
    /** 用户栏目列表 */
    ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();
    /** 是否在移动，动画结束后才进行数据更替，在动画结束前禁止再次触发点击 */
    boolean isAnimating = false;


    /**
     * Slides a bitmap copy of the tapped item over 300 ms on an overlay, then finishes the data
     * move: the adapter of clickGridView drops its selected item and the other adapter's hidden
     * last text is shown again. The caller must already have added the item to the target adapter
     * and set isAnimating.
     */
    private void animateItem(View animView,
                             int[] startLocation, int[] endLocation, final ChannelItem item,
                             final GridView clickGridView) {

        // The mirror is placed with margins equal to animView's own window location, and the
        // translation below carries it between the grids.
        int[] startLoc = new int[2]; animView.getLocationInWindow(startLoc);
        // Each call attaches a new full-size overlay to the decor view. The end of the animation
        // removes the mirror and the overlay.
        final ViewGroup overlayLayout = createOverlayLayout();
        final View mirrorView = placeView(overlayLayout, animView, startLoc);

        // The offsets are the window coordinates of the tapped item's text and of the target
        // grid's last visible child; for example, a start at (40, 600) and an end at (200, 150)
        // move the mirror from offset (40, 600) to offset (200, 150) relative to where it was
        // placed.
        Animation mTranslateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        mTranslateAnimation.setDuration(300);
        AnimationSet mAnimationSet = new AnimationSet(true);
        // The mirror does not keep its end position; it is removed in onAnimationEnd.
        mAnimationSet.setFillAfter(false);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mirrorView.startAnimation(mAnimationSet);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Clicks are already blocked from the moment the move was scheduled.
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing both views here keeps overlays from piling up on the decor view, one
                // per move.
                overlayLayout.removeView(mirrorView);
                ((ViewGroup) getWindow().getDecorView()).removeView(overlayLayout);
                // 判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setShowLastText(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.removeSelected();

                } else {
                    userAdapter.setShowLastText(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.removeSelected();

                }

                // Only from here does onItemClick accept another tap.
                isAnimating = false;
            }
        });

    }

    /**
     * Sets the title, wires the back image and the "完成" text to onClick, and stores both grids;
     * this must run before setupGrids, which uses the grid fields.
     */
    private void initView() {
        ((TextView)findViewById(R.id.headtitle)).setText("频道选择");

        findViewById(R.id.line_backe_image).setOnClickListener(this);
        ImageView addImage = (ImageView)findViewById(R.id.add_action);

        TextView tvAdd=(TextView)findViewById(R.id.tv_add_recommend);
        tvAdd.setText("完成");
        tvAdd.setOnClickListener(this);
        tvAdd.setVisibility(View.VISIBLE);
        userGridView = (DragGrid) findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) findViewById(R.id.otherGridView);

    }

    /**
     * Adds animFrame to targetLayout and positions it with left and top margins from
     * leftTopLocation; for example, {40, 600} gives a 40 px left margin and a 600 px top margin
     * inside the window-sized overlay. The params are set after addView and replace whatever
     * params addView assigned.
     */
    private View placeView(ViewGroup targetLayout, View animFrame, int[] leftTopLocation) {
        final int leftLoc = leftTopLocation[0];
        final int topLoc = leftTopLocation[1];
        targetLayout.addView(animFrame);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = leftLoc;
        mLayoutParams.topMargin = topLoc;
        animFrame.setLayoutParams(mLayoutParams);
        return animFrame;
    }

    /**
     * Creates a LinearLayout that fills the window and attaches it to the decor view, so views
     * added to it draw above the activity content; animateItem removes it when the move ends.
     */
    private ViewGroup createOverlayLayout() {

        final Window window = getWindow();
        final ViewGroup decor = (ViewGroup) window.getDecorView();
        final LinearLayout viewGroup = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(lp);
        decor.addView(viewGroup);

        return viewGroup;

    }

    /**
     * Copies the item's current look into a bitmap held by a new, unattached ImageView. Destroying
     * the old drawing cache first forces a fresh render, and the bitmap is created before the
     * cache is turned off again.
     */
    private ImageView snapshotView(View itemView) {

        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        final Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);

        ImageView mImageView = new ImageView(this);
        mImageView.setImageBitmap(bm);
        return mImageView;

    }
    /**
     * Builds the user adapter over userChannels and the other adapter over otherChannels, then
     * routes taps on both grids to onItemClick; each call creates new adapters.
     */
    private void setupGrids() {
        userAdapter = new UserChannelAdapter(this, userChannels);
        userGridView.setAdapter(userAdapter);
        otherAdapter = new ChannelAdapter(this, otherChannels);
        otherGridView.setAdapter(otherAdapter);
        // 设置GRIDVIEW的ITEM的点击监听
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
    }
    /*
     获取文章组种类
     */
    private void loadArticleTypes(){
        // Each request in this class carries the same four fields taken from the logged-in user;
        // this one asks for the full category list.
        Map<String, String> requestBody = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        requestBody.put("merchantUserId", String.valueOf(userInfo.getId()));
        requestBody.put("sysToken", userInfo.getSysToken());
        requestBody.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        requestBody.put("userType",String.valueOf(userInfo.getIsService()));
        // On success, data.list is parsed; when success is false, the server's info text is shown;
        // JSON errors are only printed, and onError does nothing, so the other grid stays empty in
        // those cases.
        HttpRequests.postRequestSkipNull( getApplicationContext(),
                "https://api.backend.example/qytapi/articleType/list-articleType",
                "articleTypeAll",
                requestBody, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optBoolean("success")) {
                                Gson gson=new GsonBuilder().serializeNulls().create();
                                JSONObject object = jsonObject.getJSONObject("data");
                                JSONArray array =object.getJSONArray("list");
                                // Gson reads the raw List with each object as a map; each map is
                                // written back to JSON and parsed into a PosterAllTab.
                                List<Map> list=gson.fromJson(array.toString() ,List.class);
                                if(!list.isEmpty()){
                                    for (Map map:list){
                                        PosterAllTab posterAllTab=gson.fromJson(gson.toJson(map), PosterAllTab.class);
                                        posterTabs.add(posterAllTab);
                                    }

                                    // The loop covers all of posterTabs, not only this response's
                                    // entries; onCreate requests the list once.
                                    for (int i = 0; i < posterTabs.size(); i++) {
                                        ChannelItem channelItem = new ChannelItem();
                                        channelItem.setName(posterTabs.get(i).getName());
                                        channelItem.setId(posterTabs.get(i).getId());
                                        otherChannels.add(channelItem);
                                        // allChannels collects the items from both lists so that
                                        // the save step can find an id by name.
                                        allChannels.add(channelItem);
                                    }
                                    // If the user list has not yet built the adapters, the items
                                    // wait in otherChannels and appear when setupGrids creates the
                                    // adapter over that list.
                                    if (otherAdapter != null) {
                                        otherAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    // An empty full list adds nothing and only shows this toast.
                                    Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String msg = jsonObject.optString("info");
                                if(msg!=null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(), msg , Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }
    /*
       获取用户文章组种类
    */
    private void loadUserArticleTypes(){
        // Sends the same user fields as the full-list request; the answer is the user's own
        // category list, and handling it creates both grid adapters.
        Map<String, String> requestBody = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        requestBody.put("merchantUserId", String.valueOf(userInfo.getId()));
        requestBody.put("sysToken", userInfo.getSysToken());
        requestBody.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        requestBody.put("userType",String.valueOf(userInfo.getIsService()));
        HttpRequests.postRequestSkipNull( getApplicationContext(),
                "https://api.backend.example/qytapi/articleType/list-merchantUserArticleType",
                "ariticleType",
                requestBody, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // If success is false or parsing throws, setupGrids never runs and
                            // both adapters stay null; onClick's null check then makes the save
                            // button do nothing.
                            if (jsonObject.optBoolean("success")) {
                                Gson gson=new GsonBuilder().serializeNulls().create();
                                JSONObject object = jsonObject.getJSONObject("data");
                                JSONArray array =object.getJSONArray("list");
                                List<Map> list=gson.fromJson(array.toString() ,List.class);
                                // If the user list is empty, the grids are set up with only
                                // the two placeholders and the toast appears.
                                if(!list.isEmpty()){
                                    for (Map map:list){
                                        AriticleCheckTab aCTab=gson.fromJson(gson.toJson(map), AriticleCheckTab.class);
                                        checkTabs.add(aCTab);
                                    }
                                    //用户数据先加两条；
                                    for (int i = 0; i <= 1; i++) {
                                        ChannelItem channelItem = new ChannelItem();
                                        channelItem.setName("");
                                        userChannels.add(channelItem);
                                    }
                                    for (int i = 0; i < checkTabs.size(); i++) {
                                        ChannelItem channelItem = new ChannelItem();
                                        // Each item takes its name and id from articleTypeName and
                                        // articleTypeId.
                                        channelItem.setName(checkTabs.get(i).getArticleTypeName());
                                        channelItem.setId(checkTabs.get(i).getArticleTypeId());
                                        userChannels.add(channelItem);
                                        allChannels.add(channelItem);
                                    }
                                    // The grid adapters are created once a user list is read, empty
                                    // or not. Until then userAdapter and otherAdapter
                                    // are null. setupGrids also relies on initView having set both
                                    // grid fields.
                                    setupGrids();
                                }else {
                                    setupGridsWithoutUserTypes();
                                    Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String msg = jsonObject.optString("info");
                                if(msg!=null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(), msg , Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }
    /**
     * Adds the same two placeholders as a non-empty user list does, so the position offsets still
     * hold when the user has no saved categories.
     */
    private void setupGridsWithoutUserTypes() {
        //用户数据先加两条；
        for (int i = 0; i <= 1; i++) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.setName("");
            userChannels.add(channelItem);
        }
        setupGrids();
    }
    /**
     * Posts the "id:index" string built by onClick as articleTypeIds. Success finishes the
     * activity, success=false shows the info text, and a network error shows "保存失败" through the
     * application context.
     */
    private void saveUserArticleTypes(StringBuffer sbf){
        Map<String, String> requestBody = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        requestBody.put("merchantUserId", String.valueOf(userInfo.getId()));
        requestBody.put("sysToken", userInfo.getSysToken());
        requestBody.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        requestBody.put("userType",String.valueOf(userInfo.getIsService()));
        requestBody.put("articleTypeIds",String.valueOf(sbf));
        HttpRequests.postRequestSkipNull( getApplicationContext(),
                "https://api.backend.example/qytapi/articleType/updateMerchantUserArticleType",
                "ariticleUpdataType",
                requestBody, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optBoolean("success")) {
                                Gson gson=new GsonBuilder().serializeNulls().create();
                                Toast.makeText(getApplicationContext().getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                                finish();

                            }else {
                                String msg = jsonObject.optString("info");
                                if(msg!=null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(), msg , Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Every ChannelItem created from either response, in arrival order; onClick searches it by
     * name to recover ids, so a name present more than once yields more than one entry.
     */
    private ArrayList<ChannelItem> allChannels = new ArrayList<ChannelItem>();
    @Override
    public void onClick(View view){
        // Back returns result code 10 with an intent naming ModelTabAriticleActivity and closes
        // without saving.
        int id=view.getId();
        if(id==R.id.line_backe_image){
            setResult(10,new Intent(this,ModelTabAriticleActivity.class));
            finish();
        }else if(id==R.id.tv_add_recommend){
            // With no adapter (the user list was never loaded), the button does nothing.
            if (userAdapter == null) {
                return;
            }
            List<String> asList = new ArrayList<>();
            StringBuffer sbf = new StringBuffer();
            List<ChannelItem> channelList = userAdapter.getChannelList();
            Boolean fisrt = true;
            // For each user-grid position i, every allChannels item with an equal name adds
            // "id:(i-2)", comma-separated after the first entry. For example, user items
            // [placeholder, placeholder, A id 7, B id 9], with allChannels holding only A and B,
            // give "7:0,9:1". asList holds the same entries and is used only for logging.
            for (int i = 0; i < channelList.size(); i++) {
                Log.e("频道为：",channelList.get(i).getName());
                for (int j = 0; j < allChannels.size(); j++) {
                    if(channelList.get(i).getName().equals(allChannels.get(j).getName())) {
                        if (fisrt==true){
                            String entry = allChannels.get(j).getId() + ":" + (i - 2);
                            asList.add(entry);
                            sbf.append(entry).toString();
                            fisrt = false;
                        }else {
                            String separatedEntry = "," + allChannels.get(j).getId() + ":" + (i - 2);
                            asList.add(separatedEntry);
                            sbf.append(separatedEntry).toString();
                        }
                    }
                }
            }
            Log.e("最终值为:",asList.toString());
            Log.e("最终值为sbf:",sbf.toString());
            // The save request goes out and the activity finishes at once with result code 10,
            // without waiting for the response.
            saveUserArticleTypes(sbf);
            setResult(10,new Intent(this,ModelTabAriticleActivity.class));
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Both list requests are sent before initView; their handling reaches setupGrids, which
        // reads the grid fields that initView sets.
        loadArticleTypes();//其他组
        loadUserArticleTypes();//默认组
        initView();
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {

        // 如果点击时，某个删除动画还未结束，则方法返回
        if (isAnimating)
            return;
        // Both branches follow the same order: snapshot the item, record the window location of
        // its text, add the item to the target adapter with the last text hidden, set isAnimating,
        // then after 50 ms measure the target's last visible child and animate.
        switch (parent.getId()) {
            // 移动”用户栏目“对应的GRIDVIEW
            case R.id.userGridView:

                // position为 0，1 的不可以进行任何操作
                if (position != 0 && position != 1) {
                    // The snapshot is taken before either adapter changes.
                    final ImageView moveImageView = snapshotView(view);
                    if (moveImageView != null) {
                        TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        final ChannelItem channel = ((UserChannelAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                        // This setShowLastText(false) is undone in onAnimationEnd or in the catch
                        // below.
                        otherAdapter.setShowLastText(false);
                        otherAdapter.addChannel(channel);
                        isAnimating = true;
                        // The 50 ms delay lets the other grid lay out the added item before its
                        // last visible child is measured as the end point.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // 获取终点的坐标
                                    otherGridView.getChildAt(otherGridView.getLastVisiblePosition() - otherGridView.getFirstVisiblePosition()).getLocationInWindow(endLocation);
                                    animateItem(moveImageView, startLocation , endLocation , channel, userGridView);
                                    // The selection is set right after the animation starts;
                                    // removeSelected is called only later, in onAnimationEnd.
                                    userAdapter.setSelectedPosition(position);
                                } catch (Exception e) {
                                    // If the end view can't be measured (for example, getChildAt
                                    // returns null) or the animation setup throws, the move
                                    // completes without animation: the target shows its last text,
                                    // the source drops the item, and taps are allowed again.
                                    otherAdapter.setShowLastText(true);
                                    otherAdapter.notifyDataSetChanged();
                                    userAdapter.setSelectedPosition(position);
                                    userAdapter.removeSelected();
                                    isAnimating = false;
                                }
                            }
                        }, 50L);

                    }
                }
                break;
            // 移动”其他栏目“对应的GRIDVIEW
            case R.id.otherGridView:
                // The other grid mirrors the user-grid branch in the reverse direction, with no
                // positions excluded.
                final ImageView moveImageView = snapshotView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);

                    final ChannelItem channel = ((ChannelAdapter) parent.getAdapter()).getItem(position);
                    userAdapter.setShowLastText(false);
                    userAdapter.addChannel(channel);
                    isAnimating = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // The end point is the window location of the user grid's last
                                // visible child.
                                userGridView.getChildAt(userGridView.getLastVisiblePosition() - userGridView.getFirstVisiblePosition()).getLocationInWindow(endLocation);
                                animateItem(moveImageView, startLocation, endLocation, channel, otherGridView);
                                otherAdapter.setSelectedPosition(position);
                            } catch (Exception e) {
                                userAdapter.setShowLastText(true);
                                userAdapter.notifyDataSetChanged();
                                otherAdapter.setSelectedPosition(position);
                                otherAdapter.removeSelected();
                                isAnimating = false;
                            }
                        }
                    }, 50L);
                }
                break;

            default:
                break;
        }
    }


}
