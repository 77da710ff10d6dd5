/*
 * Lets the user choose which poster types are picked, using two grids. The top grid (userGrid)
 * shows two placeholder cells followed by the picked types, and the bottom grid (otherGrid) shows
 * the types from the list request. onCreate sends both requests. The picked-types response builds
 * both adapters, and the all-types response fills the bottom list and refreshes it if its adapter
 * already exists. Tapping a cell adds its item to the other grid with the last cell hidden, flies
 * a snapshot of the cell there, then reveals the new cell and removes the source item. The done
 * button sends each picked type's id with its position and closes the screen.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.selrilix.shops.entity.ChannelItem;
import com.selrilix.shops.entity.PosterAllTab;
import com.selrilix.shops.entity.PosterCheckTab;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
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

public class ChannelActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Top grid: placeholder cells at positions 0 and 1, then the picked channels. Tapping any
     * later cell moves it to otherGrid.
     */
    private DragGrid userGrid;
    /**
     * Bottom grid with no placeholders. Tapping any of its cells moves it to userGrid.
     */
    private OtherGridView otherGrid;
    /**
     * Null until initGridAdapters runs from a successful loadCheckedPosterTypes response. While it
     * is null, the done button does nothing.
     */
    UserChannelAdapter userAdapter;
    /**
     * Built at the same point as userAdapter. loadAllPosterTypes only calls notifyDataSetChanged
     * once this is set.
     */
    ChannelAdapter otherAdapter;
    /**
     * Rows parsed from the all-types response; each one is turned into a ChannelItem for
     * otherChannels.
     */
    ArrayList<PosterAllTab>  allTabs = new ArrayList<>();
    /**
     * Rows parsed from the picked-types response; each one is turned into a ChannelItem for
     * userChannels.
     */
    ArrayList<PosterCheckTab>  checkedTabs = new ArrayList<>();
    /**
     * Backing list handed to otherAdapter and filled by loadAllPosterTypes.
     */
    ArrayList<ChannelItem> otherChannels = new ArrayList<>();
    /**
     * Backing list handed to userAdapter: the two placeholders first, then the picked channels.
     */
    ArrayList<ChannelItem> userChannels = new ArrayList<>();
    /**
     * Set from the tap that starts a move until its animation ends. onItemClick ignores taps while
     * it is true, so two moves cannot overlap.
     */
    boolean animating = false;
    /**
     * Every ChannelItem built from either response. onClick looks up ids here by name, so an item
     * resolves to its id whichever grid it has been moved into.
     */
    private ArrayList<ChannelItem> allChannels = new ArrayList<>();

    /**
     * Flies the snapshot moveView from startLocation to endLocation on an overlay, then completes
     * the data move. The caller has already appended moveChannel to the destination adapter with
     * its last cell hidden, and it marks the source position as selected right after this starts.
     * When the animation ends, the overlay is removed, the destination's last cell is shown and
     * the source adapter's removeSelected is called. clickGridView is the grid that was tapped; a
     * DragGrid means the item came from userGrid.
     */
    private void moveItem(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);

        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = createOverlayLayout();
        // The margins taken from initLocation set where the snapshot sits inside the overlay
        // before it is translated.
        final View mMoveView = attachViewAt(moveViewGroup, moveView, initLocation);

        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);//动画时间

        //动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);

        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the snapshot and then the overlay from the decor view leaves the window
                // as it was before the tap.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
                // Item came from userGrid: reveal the cell appended to otherGrid, then call
                // removeSelected on userAdapter, whose selected position onItemClick set just
                // after starting this animation.
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setShowLastText(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.removeSelected();
                } else {
                    userAdapter.setShowLastItem(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.removeSelected();
                }
                // Clearing the flag only here means no new tap is accepted until the data move has
                // finished.
                animating = false;
            }
        });

    }
    /**
     * Sets the header title, routes the back image and the done text to onClick, and looks up both
     * grids. It must have run before initGridAdapters, which uses userGrid and otherGrid.
     */
    private void initView()
    {
        TextView titileTv=findViewById(R.id.headtitle);
        titileTv.setText("频道选择");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        ImageView addFinish=findViewById(R.id.add_action);
        TextView addRecommend=findViewById(R.id.tv_add_recommend);
        addRecommend.setText("完成");
        addRecommend.setOnClickListener(this);
        addRecommend.setVisibility(View.VISIBLE);
        userGrid =  findViewById(R.id.userGridView);
        otherGrid =  findViewById(R.id.otherGridView);
    }
    /**
     * Adds v to vg and positions it with LinearLayout margins, so x and y act as offsets from the
     * overlay's top-left corner. Returns v itself.
     */
    private View attachViewAt(ViewGroup vg, View v, int[] location) {
        int x = location[0];
        int y = location[1];
        vg.addView(v);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        v.setLayoutParams(lp);
        return v;
    }

    // 在DecorView上添加一个全屏的空布局，用于放置移动中的视图
    private ViewGroup createOverlayLayout() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        LinearLayout overlayView = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        overlayView.setLayoutParams(lp);
        // The overlay is added straight to the decor view so it draws above the content.
        // onAnimationEnd removes it again.
        decorView.addView(overlayView);
        return overlayView;

    }
    /**
     * Copies the cell's current look into a new ImageView that serves as the flying snapshot. The
     * old cache is destroyed first so the bitmap reflects the cell as drawn now, and caching is
     * turned off again once the bitmap is made.
     */
    private ImageView createViewSnapshot(View v) {
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }
    /**
     * Binds each backing list to its grid and sends taps from both grids to onItemClick. It is
     * called only from the success branch of loadCheckedPosterTypes, so a failed or unsuccessful
     * response leaves both grids without adapters.
     */
    private void initGridAdapters()
    {
        userAdapter = new UserChannelAdapter(this, userChannels);
        userGrid.setAdapter(userAdapter);
        otherAdapter = new ChannelAdapter(this, otherChannels);
        otherGrid.setAdapter(otherAdapter);

        otherGrid.setOnItemClickListener(this);
        userGrid.setOnItemClickListener(this);
    }

    /**
     * Fills allTabs, otherChannels and allChannels with every poster type the server lists (the
     * ones the user has not picked). Types that arrive after the grids are built are shown through
     * a notify.
     */
    private void loadAllPosterTypes()
    {
        // All three requests send the same four session fields, taken from the logged-in user.
        Map<String,String> params = new HashMap();
        UserInfo user = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId",String.valueOf(user.getId()));
        params.put("sysToken",user.getSysToken());
        params.put("merchantId",String.valueOf(user.getMerchantId()));
        params.put("userType",String.valueOf(user.getIsService()));
        String posterTypeAll= "https://api.shop.example/api/postersType/list-postersType";
        HttpRequests.postRequestSkipNull(getApplicationContext(), posterTypeAll, "posterTypeAll",
                params, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if(jsonObject.optBoolean("success"))
                            {
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                                JSONArray jsonarr = jsonObject.getJSONObject("data").getJSONArray("list");
                                // Gson first parses the array into generic maps; each map is then
                                // serialised again and parsed into a PosterAllTab.
                                List<Map> list = gson.fromJson(jsonarr.toString(), List.class);
                                if (!list.isEmpty()) {
                                    for (Map m : list) {
                                        PosterAllTab posterAllTab = gson.fromJson(gson.toJson(m), PosterAllTab.class);
                                        allTabs.add(posterAllTab);
                                    }
                                    // Each tab becomes one ChannelItem that is added to both
                                    // otherChannels and allChannels, so both lists hold the same
                                    // instance.
                                    for (int i=0;i<allTabs.size();i++){
                                        ChannelItem channelItem = new ChannelItem();
                                        channelItem.setName(allTabs.get(i).getName());
                                        channelItem.setId(allTabs.get(i).getId());
                                        otherChannels.add(channelItem);
                                        allChannels.add(channelItem);
                                    }
                                    if (otherAdapter != null) {
                                        otherAdapter.notifyDataSetChanged();
                                    }

                                }else {
                                    // An empty list leaves otherChannels empty and only shows a
                                    // toast.
                                    Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                // A response that reports failure changes no list and shows its
                                // info text.
                                String info = jsonObject.optString("info");
                                if(info != null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, and the lists keep whatever
                            // they already held.
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fills userChannels behind two placeholder entries and adds the same items to allChannels.
     * Only then are both adapters built; an empty list builds them with the placeholders alone.
     */
    private void loadCheckedPosterTypes()
    {
        Map<String,String> params = new HashMap();
        UserInfo user = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId",String.valueOf(user.getId()));
        params.put("sysToken",user.getSysToken());
        params.put("merchantId",String.valueOf(user.getMerchantId()));
        params.put("userType",String.valueOf(user.getIsService()));
        String posterTypeAll= "https://api.shop.example/api/postersType/list-merchantUserPostersType";
        HttpRequests.postRequestSkipNull(getApplicationContext(), posterTypeAll, "posterType",
                params, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if(jsonObject.optBoolean("success"))
                            {
                                CommonUtils.logError("posterType...:"+ result);
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                                JSONArray jsonarr = jsonObject.getJSONObject("data").getJSONArray("list");
                                // Same two-step Gson parse as loadAllPosterTypes, this time into
                                // PosterCheckTab.
                                List<Map> list = gson.fromJson(jsonarr.toString(), List.class);
                                if (!list.isEmpty()) {
                                    for (Map m : list) {
                                        PosterCheckTab posterCheckTab = gson.fromJson(gson.toJson(m), PosterCheckTab.class);
                                        checkedTabs.add(posterCheckTab);
                                    }
                                    //第一行第一个变为我的频道tv 第二个变为 点击添加频道 tv
                                    ChannelItem myChannel = new ChannelItem();
                                    // The placeholders get empty names. onItemClick skips
                                    // positions 0 and 1, and onClick subtracts 2 from each index,
                                    // to account for them.
                                    myChannel.setName("");
                                    userChannels.add(myChannel);
                                    ChannelItem addChannel = new ChannelItem();
                                    addChannel.setName("");
                                    userChannels.add(addChannel);
                                    // Picked channels follow the placeholders, so entry k of the
                                    // response sits at index k+2 in userChannels; for example, the
                                    // first picked type is at index 2.
                                    for (int i=0;i<checkedTabs.size();i++){
                                        ChannelItem channelItem = new ChannelItem();
                                        channelItem.setName(checkedTabs.get(i).getPostersTypeName());
                                        channelItem.setId(checkedTabs.get(i).getPostersTypeId());
                                        userChannels.add(channelItem);
                                        allChannels.add(channelItem);
                                    }
                                    // The adapters are built only now, after userChannels is
                                    // complete.
                                    initGridAdapters();
                                }else {
                                    // An empty response still gets both placeholders, so the grid
                                    // layout and the index offset in onClick stay the same.
                                    for (int i = 0; i < 2; i++) {
                                        ChannelItem placeholder = new ChannelItem();
                                        placeholder.setName("");
                                        userChannels.add(placeholder);
                                    }
                                    initGridAdapters();
                                    Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                String info = jsonObject.optString("info");
                                if(info != null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends the id:position list built in onClick as postersTypeIds. On success it closes the
     * screen; a response reporting failure shows its info text, and a network error is ignored.
     */
    private void updateMerchantPosterTypes(StringBuffer sbf)
    {
        Map<String,String> params = new HashMap();
        UserInfo user = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId",String.valueOf(user.getId()));
        params.put("sysToken",user.getSysToken());
        params.put("merchantId",String.valueOf(user.getMerchantId()));
        params.put("userType",String.valueOf(user.getIsService()));
        params.put("postersTypeIds",String.valueOf(sbf));
        String posterTypeAll= "https://api.shop.example/api/postersType/updateMerchantUserPostersType";
        HttpRequests.postRequestSkipNull(getApplicationContext(), posterTypeAll, "posterUpdataType",
                params, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if(jsonObject.optBoolean("success"))
                            {
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                                finish();

                            }else {
                                String info = jsonObject.optString("info");
                                if(info != null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Back: sets result code 10 and closes without sending anything.
            case R.id.line_backe_image:
                setResult(10,new Intent(this,ModelTabAddActivity.class));
                finish();
                break;
            // Done: builds a comma-separated list of id:position pairs from userAdapter's current
            // order.
            case R.id.tv_add_recommend:
                List<String> stringSBFList=new ArrayList<>();
                StringBuffer sb=new StringBuffer();
                if (userAdapter == null) {
                    break;
                }
                List<ChannelItem> channelItems = userAdapter.getChannelList();
                boolean isFirst = true;
                // The position is j-2, so the first channel after the two placeholders gets 0.
                // Example: the list [placeholder, placeholder, A, B] with A id 7 and B id 3 gives
                // "7:0,3:1".
                for (int j=0;j<channelItems.size();j++)
                {
                    Log.e("频道为：",channelItems.get(j).getName());
                    // Ids are found in allChannels by matching names. Every matching entry adds
                    // one pair, and an item with no match adds nothing.
                    for (int i=0;i<allChannels.size();i++){
                        if(channelItems.get(j).getName().equals(allChannels.get(i).getName())){
                            // isFirst keeps the separating comma off the first pair.
                            if(isFirst){
                                isFirst = false;
                                String singlePosterTypeId = allChannels.get(i).getId()+":"+(j-2);
                                stringSBFList.add(singlePosterTypeId);
                                sb.append(singlePosterTypeId);
                            }else {
                                String singlePosterTypeId = ","+allChannels.get(i).getId()+":"+(j-2);
                                stringSBFList.add(singlePosterTypeId);
                                sb.append(singlePosterTypeId);
                            }
                        }
                    }
                }
                Log.e("最终值为:",stringSBFList.toString());
                Log.e("最终值为sbf:",sb.toString());
                // setResult and finish run right after the request is queued, not from its
                // callback.
                updateMerchantPosterTypes(sb);
                setResult(10,new Intent(this,ModelTabAddActivity.class));
                finish();
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Both requests are queued here. initView must have run before the picked-types callback
        // calls initGridAdapters.
        loadAllPosterTypes();
        loadCheckedPosterTypes();
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Taps that arrive while a move is running are dropped.
        if (animating) {
            return;
        }
        switch (parent.getId()) {
            case R.id.userGridView:
                //位置0、1是频道第一行排列放置我的频道和点击添加频道
                if (position != 0 && position != 1) {
                    // A bitmap copy of the tapped cell flies in place of the cell itself.
                    final ImageView moveImageView = createViewSnapshot(view);
                    if (moveImageView != null) {
                        TextView newTextView = (TextView) view
                                .findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        // The start point is the window position of the cell's text view.
                        newTextView.getLocationInWindow(startLocation);
                        final ChannelItem channel = ((UserChannelAdapter) parent.getAdapter())
                                .getItem(position);//获取点击的用户频道
                        // The flag is set before the delay, so a second tap during the 50 ms wait
                        // is also ignored.
                        animating = true;
                        // The channel is appended to otherAdapter at once with its last cell
                        // hidden, so the grid has a destination cell to aim at; onAnimationEnd
                        // reveals it.
                        otherAdapter.setShowLastText(false);
                        otherAdapter.addChannel(channel);
                        // The 50 ms delay lets otherGrid lay out the new last child before its
                        // position is read.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // The destination is the last visible child, indexed from
                                    // the first visible position. If this block throws, the move
                                    // is completed without an animation.
                                    View endView = otherGrid.getChildAt(otherGrid.getLastVisiblePosition() - otherGrid.getFirstVisiblePosition());
                                    endView.getLocationInWindow(endLocation);
                                    moveItem(moveImageView, startLocation, endLocation, channel,
                                            userGrid);
                                    // Marks the source position after the animation has started;
                                    // onAnimationEnd, 300 ms later, removes it through
                                    // removeSelected.
                                    userAdapter.setSelectedPosition(position);
                                } catch (Exception e) {
                                    // Does what onAnimationEnd would do, without the flight:
                                    // reveal the destination cell, mark and remove the source
                                    // item, then release the flag.
                                    otherAdapter.setShowLastText(true);
                                    otherAdapter.notifyDataSetChanged();
                                    userAdapter.setSelectedPosition(position);
                                    userAdapter.removeSelected();
                                    animating = false;
                                }
                            }
                        }, 50L);
                    }
                }
                break;

            case R.id.otherGridView:
                // Same steps in the other direction: the item is appended to userAdapter and
                // removed from otherAdapter. No positions are skipped here because otherGrid has
                // no placeholders.
                final ImageView moveImageView = createViewSnapshot(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem channel = ((ChannelAdapter) parent.getAdapter()).getItem(position);// 获取点击添加频道的channel
                    animating = true;
                    userAdapter.setShowLastItem(false);
                    userAdapter.addChannel(channel);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // The destination is userGrid's last visible child, where the
                                // appended item was just laid out hidden.
                                View endView = userGrid.getChildAt(userGrid.getLastVisiblePosition() - userGrid.getFirstVisiblePosition());
                                endView.getLocationInWindow(endLocation);
                                moveItem(moveImageView, startLocation, endLocation, channel,
                                        otherGrid);
                                // The selection set here is the one otherAdapter.removeSelected
                                // acts on when the animation ends.
                                otherAdapter.setSelectedPosition(position);
                            } catch (Exception e) {
                                // Mirror of the fallback for the user grid: the move completes at
                                // once, with no flight.
                                userAdapter.setShowLastItem(true);
                                userAdapter.notifyDataSetChanged();
                                otherAdapter.setSelectedPosition(position);
                                otherAdapter.removeSelected();
                                animating = false;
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
