/*
 * Shows one product to a logged-in merchant user. onCreate reads the product id from the intent,
 * requests the product detail and the first page of comments, and wires three tabs that switch
 * between an HTML description, a parameter table and a pull-to-refresh comment list. The detail
 * response is parsed twice from the same JSON: into GoodsDetailInfo for display, and into
 * ProductsInfo for the quantity popups opened by the stock-up buttons. Comments build up in the
 * shared comments list behind the adapter. pageIndex tracks the last page asked for and is rolled
 * back when a page fails or comes back empty. All three requests send the user's merchant id, user
 * id, token and user type along with their own fields.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BannerPagerAdapter;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.entity.CommentInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.picker.ProductNumberPopup;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.WebUtils;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.PageIndicatorView;
import com.selrilix.shops.views.PullUpToLoadMore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private TextView goodsName;
    private TextView salePrice;
    private TextView factoryPrice;
    private TextView commission;

    private TextView batchNum;
    private TextView artNo;
    private TextView permitNum;
    private TextView standardNo;
    private TextView brand;
    private TextView factoryPhone;
    private TextView ingredients;
    private TextView saveWay;
    private TextView productionTime;
    private TextView expiryTime;
    private TextView netWeight;
    private TextView spec;
    private TextView packageType;
    private TextView packagingSize;
    private TextView craft;
    private TextView level;
    private TextView producingArea;
    private TextView factoryAddress;
    private TextView textures;
    private TextView shape;

    private WebView contentWebView;
    private ViewPager imagePager;

    private Button addToStockUpListButton;
    private Button shelfOnButton;
    private Button stockUpButton;

    private ImageView shareButton;

    /**
     * Each tab is made of a layout (the click target), a label (its selected state) and an
     * underline. onClick switches all three for every tab at once.
     */
    private LinearLayout goodsDetailLayout;
    private TextView goodsDetailTab;
    private TextView goodsDetailLine;
    private LinearLayout goodsParametersTabLayout;
    private TextView goodsParametersTab;
    private TextView goodsParametersLine;
    private LinearLayout goodsCommentTabLayout;
    private TextView goodsCommentTab;
    private TextView goodsCommentLine;

    private TextView title;
    private LinearLayout parametersLayout;        //点击参数详情所显示的布局
    private LinearLayout teaLeafLayout;
    private LinearLayout teaSetLayout;
    private TextView packingList;
    private TextView quantityUnit;
    private TextView firingMode;
    private TextView moldingMethod;
    private TextView capacity;
    private TextView totalWeight;
    private TextView material;
    private TextView region;

    /**
     * Struck-through initial price. showGoodsDetail fills its text but also sets the view to GONE.
     */
    private TextView initPrice;

    /**
     * Null until the detail request succeeds. The share case in onClick and the shelf popup
     * listener check it for null before use.
     */
    private GoodsDetailInfo goodsDetail;

    private PageIndicatorView pageIndicator;
    private BaseListAdapter<CommentInfo> commentAdapter;
    /**
     * Taken from the detail's picture list and may be null. createImageViews is only reached after
     * a non-null, non-empty check.
     */
    private List<String> picUrls;
    /**
     * Backing list shared with commentAdapter. loadComments appends to it and pull-down clears it,
     * so it must stay the same instance the adapter was built with.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private PullToRefreshListView commentList;
    /**
     * Sent as pageSize with every comment request.
     */
    private int pageSize = 20;
    /**
     * Page number last requested, starting at 1. Pull-up increments it before requesting, and the
     * failure paths in loadComments decrement it. Example: at 2, pull-up asks for page 3; an empty
     * list puts it back to 2, so the next pull-up asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Data object of the last successful detail response, kept as JSON text so it can be read into
     * both GoodsDetailInfo and ProductsInfo.
     */
    private String goodsJson = "";
    /**
     * Product id from the intent extra, or 0 when the extra is missing. Both the detail and the
     * comment request send it as productId, so setupLoadMore must run before them.
     */
    private int goodsId = 0;
    /**
     * Id read from the loaded detail and passed to the shelf popup. It stays 0 until the detail
     * arrives.
     */
    private int goodsDetailId = 0;
    /**
     * The same detail JSON read as ProductsInfo for the quantity popups. It is null until the
     * detail arrives.
     */
    private ProductsInfo product;

    /**
     * FIT_XY stretches each banner picture to the pager's bounds whatever its aspect ratio.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Besides wiring the back-to-top button, this sets goodsId, which is why onCreate calls it
     * before either request. A missing extra gives 0, while a non-numeric extra makes parseInt
     * throw NumberFormatException.
     */
    private void setupLoadMore() {
        goodsId = getIntent().getStringExtra("goodsId") != null ? Integer.parseInt(getIntent().getStringExtra("goodsId")) : 0;
        final PullUpToLoadMore loadMore = (PullUpToLoadMore)findViewById(R.id.ptlm);
        View btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore.scrollToTop();
            }
        });
    }

    /**
     * Makes one empty ImageView per picture URL, in the same order, for BannerPagerAdapter to
     * fill.
     */
    private List<ImageView> createImageViews() {
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < picUrls.size(); i++){
            imageViews.add(createImageView());
        }
        return imageViews;
    }

    /**
     * Requests one page of comments for goodsId and sends the page number as startIndex. The
     * parameter hides the field of the same name, so the callbacks reach the field through
     * GoodsDetailActivity.this. Results are appended, never replaced, so a pull-down must clear
     * the list first.
     */
    private void loadComments(final int pageIndex) {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        Map<String,String> params = new HashMap<>();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("productId",String.valueOf(goodsId));
        HttpRequests.postRequestSkipNull(getApplicationContext(), "https://shop.example/api/product/list-product-comments", "goodsComment", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        // The list is first read as plain maps. Each map is then written back to
                        // JSON and read as CommentInfo, one entry at a time.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray listArray = dataObject.getJSONArray("list");
                        List<Map> commentMaps = gson.fromJson(listArray.toString(), List.class);
                        if (!commentMaps.isEmpty()){
                            for (Map commentMap : commentMaps){
                                CommentInfo commentInfo = gson.fromJson(gson.toJson(commentMap), CommentInfo.class);
                                // An entry already in the list, going by CommentInfo's equals, is
                                // skipped, so fetching a page again adds no equal entry twice.
                                if (!comments.contains(commentInfo)){
                                    comments.add(commentInfo);
                                }
                            }
                            commentAdapter.notifyDataSetChanged();
                        }else {
                            // An empty page means no more comments. The decrement undoes the
                            // pull-up's increment, so the same page number is asked for next time.
                            Toast.makeText(getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                            GoodsDetailActivity.this.pageIndex--;
                        }
                    }else {
                        // optString gives an empty string rather than null when info is absent, so
                        // a blank toast can appear.
                        String info = jsonObject.optString("info");
                        if (info != null) {
                            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                        // A server-side failure rolls the page number back as well.
                        GoodsDetailActivity.this.pageIndex--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON also rolls the page back.
                    GoodsDetailActivity.this.pageIndex--;
                }
                // This sits outside the try, so the refresh indicator ends after every
                // success-callback outcome, parse errors included.
                commentList.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(GoodsDetailActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                // A network failure rolls the page back and ends the indicator in the same way.
                GoodsDetailActivity.this.pageIndex--;
                commentList.onRefreshComplete();
            }
        });

    }

    /**
     * Does nothing when no user is logged in. On success the data object is kept as goodsJson,
     * parsed into goodsDetail and shown, then read again as ProductsInfo. showGoodsDetail writes
     * to views that initView finds after this request is sent, so showing the detail relies on the
     * response being handled after onCreate has run initView.
     */
    private void loadGoodsDetail() {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (userInfo!=null){
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("productId",String.valueOf(goodsId));
            HttpRequests.postRequestSkipNull(this, "https://shop.example/api/product/product-detail", "goodsDetail", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean("success")){
                            // Gson returns null when given an empty string, which happens when
                            // data is absent; the null check below catches that case.
                            goodsJson = jsonObject.optString("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            goodsDetail = gson.fromJson(goodsJson,GoodsDetailInfo.class);
                            if (goodsDetail != null){
                                showGoodsDetail();
                                // The shelf button uses this id and the stock-up buttons use
                                // product. Both keep their defaults when the response carried no
                                // usable data.
                                goodsDetailId = goodsDetail.getId();
                                product = gson.fromJson(goodsJson, ProductsInfo.class);
                            }
                            Log.d("+++", "onMySuccess: "+goodsJson);

                        }else {
                            String info = jsonObject.optString("info");
                            Toast.makeText(GoodsDetailActivity.this,info,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(GoodsDetailActivity.this,"interNetError",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the new state for the ids in productIds (one id string here) to the operation
     * endpoint. On success, state 1 shows a toast and closes the activity, state 0 only shows a
     * toast, and any other value shows nothing. A failed response shows the server's info text.
     */
    private void updateGoodsState(String productIds, final int state) {
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (user != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(user.getMerchantId()));
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("userType", String.valueOf(user.getIsService()));
            params.put("state", String.valueOf(state));
            params.put("productIds", productIds);

            String url = "https://shop.example/api/product/operation-product";
            HttpRequests.postRequestSkipNull(this, url, "operationProducts", params, new VolleyCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean("success")){
                            switch (state){
                                case 0:
                                    Toast.makeText(GoodsDetailActivity.this,"商品下架成功",Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(GoodsDetailActivity.this,"商品上架成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                        }else {
                            String info = jsonObject.optString("info");
                            Toast.makeText(GoodsDetailActivity.this,info,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(GoodsDetailActivity.this,"networkError",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the adapter over the shared comments list and hooks pull-down (restart from page 1)
     * and pull-up (next page). commentList must already be found, which initView does just before
     * calling this.
     */
    private void initCommentList() {
        commentAdapter = new BaseListAdapter<CommentInfo>(getApplicationContext(), comments, R.layout.list_comment_item) {
            @Override
            public void bindItem(ViewHolder holder, CommentInfo item) {
                // Logo and user name are cleared when absent. Content and time are always set.
                if (item.getUserLogo()!=null){
                    PhotoLoader.loadBasePhoto((ImageView) holder.getRootView().findViewById(R.id.image_user_logo),item.getUserLogo());
                }else {
                    ((ImageView) holder.getRootView().findViewById(R.id.image_user_logo)).setImageDrawable(null);
                }
                if (item.getUserName()!=null){
                    holder.setTextOrEmpty(R.id.tv_user_name,item.getUserName());
                }else {
                    holder.setTextOrEmpty(R.id.tv_user_name,"");
                }
                holder.setTextOrEmpty(R.id.tv_comment_content,item.getContent());
                holder.setTextOrEmpty(R.id.tv_comment_time,item.getCommentTime());
                ImageView commentImage1 = (ImageView)holder.getRootView().findViewById(R.id.image_comment1);
                ImageView commentImage2 = (ImageView)holder.getRootView().findViewById(R.id.image_comment2);
                ImageView commentImage3 = (ImageView)holder.getRootView().findViewById(R.id.image_comment3);
                // A row has exactly three picture slots. The loop indexes them directly by image
                // position, so only the first three image URLs are shown.
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(commentImage1);
                imageViews.add(commentImage2);
                imageViews.add(commentImage3);
                // Clearing all three slots first stops a recycled row from keeping pictures of the
                // comment it showed before.
                for (ImageView view : imageViews){
                    view.setImageDrawable(null);
                }
                if (item.getImages() != null&& item.getImages().size() >0){
                    for (int i = 0; i < item.getImages().size() && i < imageViews.size(); i++){
                        PhotoLoader.loadBasePhoto(imageViews.get(i),item.getImages().get(i));
                    }
                }
            }

            // Rows get no click handling.
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

            }
        };
        commentList.setAdapter(commentAdapter);

        commentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to page 1, clear the rows and redraw the empty list before requesting,
                // because loadComments only appends.
                pageIndex = 1;
                comments.clear();
                commentAdapter.notifyDataSetChanged();;
                loadComments(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: page N+1 is requested and becomes the current index. loadComments
                // undoes this if that page fails or is empty.
                loadComments(++pageIndex);
            }
        });
    }

    /**
     * Fills every view from goodsDetail, which must be non-null. Optional text fields go through
     * TextUtils.isEmpty, so a null or empty value shows as an empty string. Tea leaf is checked
     * before tea set. A product that is neither leaves both section layouts as the layout file set
     * them.
     */
    private void showGoodsDetail() {
        title.setText("商品详情");
        picUrls = goodsDetail.getPicList();
        // The indicator count is set even with no pictures (0). The pager adapter is only set when
        // there is at least one URL, so an empty list leaves the pager unchanged.
        pageIndicator.setCount(picUrls != null ? picUrls.size() : 0);
        if (picUrls != null && picUrls.size() > 0) {
            BannerPagerAdapter imageAdapter = new BannerPagerAdapter(createImageViews(), this, picUrls);
            imagePager.setAdapter(imageAdapter);
        }
        goodsName.setText(goodsDetail.getName());

        // Sale, factory and commission amounts are joined to the ￥ sign as returned. Only the
        // initial price goes through NumberFormatUtils.formatMoney.
        salePrice.setText("￥" + goodsDetail.getSalePrice());
        factoryPrice.setText("￥" + goodsDetail.getPrice());
        initPrice.setVisibility(View.GONE);
        initPrice.setText("￥" + NumberFormatUtils.formatMoney(goodsDetail.getInitCPrice()));
        commission.setText("￥" + goodsDetail.getCommissionAmount());

        // Handed over as UTF-8 text, not URL-encoded, so a '#' or '%' in the HTML shows as written.
        contentWebView.loadDataWithBaseURL(null, WebUtils.fitImagesToWidth(goodsDetail.getContent()), "text/html", "UTF-8", null);

        artNo.setText(TextUtils.isEmpty(goodsDetail.getArtNum())?"":goodsDetail.getArtNum());
        batchNum.setText(TextUtils.isEmpty(goodsDetail.getBatchNum())?"":goodsDetail.getBatchNum());
        spec.setText(TextUtils.isEmpty(goodsDetail.getSpec())?"":goodsDetail.getSpec());
        factoryPhone.setText(TextUtils.isEmpty(goodsDetail.getFactoryPhone())?"":goodsDetail.getFactoryPhone());
        factoryAddress.setText(TextUtils.isEmpty(goodsDetail.getFactoryAddress())?"":goodsDetail.getFactoryAddress());
        brand.setText(TextUtils.isEmpty(goodsDetail.getBrand())?"":goodsDetail.getBrand());

        // For tea products exactly one of the two parameter sections ends up visible.
        if (goodsDetail.isTeaLeaf()) {
            teaLeafLayout.setVisibility(View.VISIBLE);
            teaSetLayout.setVisibility(View.GONE);
            permitNum.setText(TextUtils.isEmpty(goodsDetail.getPcNum()) ? "" : goodsDetail.getPcNum());
            standardNo.setText(TextUtils.isEmpty(goodsDetail.getPsNum()) ? "" : goodsDetail.getPsNum());
            productionTime.setText(TextUtils.isEmpty(goodsDetail.getProductionTime()) ? "" : goodsDetail.getProductionTime());
            expiryTime.setText(TextUtils.isEmpty(goodsDetail.getExpiryTime()) ? "" : goodsDetail.getExpiryTime());
            netWeight.setText(TextUtils.isEmpty(goodsDetail.getWt()) ? "" : goodsDetail.getWt());
            ingredients.setText(TextUtils.isEmpty(goodsDetail.getIngredients()) ? "" : goodsDetail.getIngredients());
            packageType.setText(TextUtils.isEmpty(goodsDetail.getPackagingType()) ? "" : goodsDetail.getPackagingType());
            shape.setText(TextUtils.isEmpty(goodsDetail.getShape()) ? "" : goodsDetail.getShape());
            craft.setText(TextUtils.isEmpty(goodsDetail.getFabricationProcess()) ? "" : goodsDetail.getFabricationProcess());
            packagingSize.setText(TextUtils.isEmpty(goodsDetail.getPackagingSize()) ? "" : goodsDetail.getPackagingSize());
            producingArea.setText(TextUtils.isEmpty(goodsDetail.getProducingArea()) ? "" : goodsDetail.getProducingArea());
            level.setText(TextUtils.isEmpty(goodsDetail.getLevel()) ? "" : goodsDetail.getLevel());
            textures.setText(TextUtils.isEmpty(goodsDetail.getTextures()) ? "" : goodsDetail.getTextures());
            saveWay.setText(TextUtils.isEmpty(goodsDetail.getSaveMethod()) ? "" : goodsDetail.getSaveMethod());
        } else if (goodsDetail.isTeaSet()) {
            teaLeafLayout.setVisibility(View.GONE);
            teaSetLayout.setVisibility(View.VISIBLE);

            packingList.setText(TextUtils.isEmpty(goodsDetail.getPackingList())?"":goodsDetail.getPackingList());
            quantityUnit.setText(TextUtils.isEmpty(goodsDetail.getQuantityUnit())?"":goodsDetail.getQuantityUnit());
            firingMode.setText(TextUtils.isEmpty(goodsDetail.getFiringMode())?"":goodsDetail.getFiringMode());
            moldingMethod.setText(TextUtils.isEmpty(goodsDetail.getMoldingMethod())?"":goodsDetail.getMoldingMethod());
            capacity.setText(TextUtils.isEmpty(goodsDetail.getCapacity())?"":goodsDetail.getCapacity());
            totalWeight.setText(TextUtils.isEmpty(goodsDetail.getTotalWeight())?"":goodsDetail.getTotalWeight());
            material.setText(TextUtils.isEmpty(goodsDetail.getMaterial())?"":goodsDetail.getMaterial());
            region.setText(TextUtils.isEmpty(goodsDetail.getRegion())?"":goodsDetail.getRegion());
        }
    }

    /**
     * Sends every tappable view to onClick, which tells them apart by view id. It must run after
     * initView has found them.
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        addToStockUpListButton.setOnClickListener(this);
        shelfOnButton.setOnClickListener(this);
        stockUpButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);

        goodsDetailLayout.setOnClickListener(this);
        goodsParametersTabLayout.setOnClickListener(this);
        goodsCommentTabLayout.setOnClickListener(this);

    }

    /**
     * The first array entry is the confirmation prompt and the next two are the choices. The
     * listener uses neither itemPosition nor the goodsId argument. It asks for state 1 on
     * goodsDetail's own id, and does nothing if the detail has not loaded.
     */
    private void showShelfDialog(View view, int goodsId) {
        String[] itemsArray = {"是否确认上架该商品","确定","取消"};
        GoodsActionPopup popup = new GoodsActionPopup(this, view, goodsId,new GoodsActionPopup.ItemActionListener() {
            @Override
            public void onItemClick(int itemPosition, View itemView) {
                if (goodsDetail != null){
                    updateGoodsState(String.valueOf(goodsDetail.getId()),1);
                }
            }

        }, itemsArray);
        popup.showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    /**
     * Looks up every view and sets up the header, then builds the comment list, which needs
     * commentList to be set.
     */
    private void initView() {
        // The header's action icon is reused as the share button.
        shareButton = (ImageView)findViewById(R.id.add_action);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.mipmap.shareimage);

        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);

        title = (TextView)findViewById(R.id.headtitle);
        RelativeLayout headLayout = (RelativeLayout)findViewById(R.id.headline);

        goodsName = (TextView)findViewById(R.id.tv_goods_name);
        salePrice = (TextView)findViewById(R.id.tv_advise_sale);
        factoryPrice = (TextView)findViewById(R.id.tv_factory_price);
        commission = (TextView)findViewById(R.id.tv_margin);

        imagePager = (ViewPager)findViewById(R.id.viewPager_goods_image);
        pageIndicator = (PageIndicatorView)findViewById(R.id.pageIndicatorView);

        batchNum = (TextView)findViewById(R.id.tv_batch_num);
        artNo = (TextView)findViewById(R.id.tv_art_no);
        permitNum = (TextView)findViewById(R.id.tv_permit_num);
        standardNo = (TextView)findViewById(R.id.tv_stander_no);
        brand = (TextView)findViewById(R.id.tv_brand);
        factoryPhone = (TextView)findViewById(R.id.tv_phone_no);
        ingredients = (TextView)findViewById(R.id.tv_sheet_num);
        saveWay = (TextView)findViewById(R.id.tv_save_way);
        productionTime = (TextView)findViewById(R.id.tv_produce_time);
        expiryTime = (TextView)findViewById(R.id.tv_security_time);
        netWeight = (TextView)findViewById(R.id.tv_net_wt);
        spec = (TextView)findViewById(R.id.tv_spec);
        packageType = (TextView)findViewById(R.id.tv_package_type);
        packagingSize = (TextView)findViewById(R.id.tv_pakage_size);
        craft = (TextView)findViewById(R.id.tv_craft);
        level = (TextView)findViewById(R.id.tv_class_no);
        producingArea = (TextView)findViewById(R.id.tv_produce_area);
        factoryAddress = (TextView)findViewById(R.id.tv_factory_area);
        textures = (TextView)findViewById(R.id.tv_texture);
        shape = (TextView)findViewById(R.id.tv_typ);


        contentWebView = (WebView)findViewById(R.id.webView_goods_content);
        WebSettings webSettings = contentWebView.getSettings();

        addToStockUpListButton = (Button)findViewById(R.id.btn_addToStockUpList);
        shelfOnButton = (Button)findViewById(R.id.btn_shelf_on);
        stockUpButton = (Button)findViewById(R.id.btn_StockUp);

        goodsDetailTab = (TextView)findViewById(R.id.tv_goods_detail);
        // The description tab starts selected, matching the content shown by default.
        goodsDetailTab.setSelected(true);
        goodsDetailLine = (TextView)findViewById(R.id.tv_goods_detail_line);
        goodsDetailLayout = (LinearLayout)findViewById(R.id.line_goods_detail);

        goodsParametersTab = (TextView)findViewById(R.id.tv_goods_parameters);
        goodsParametersLine = (TextView)findViewById(R.id.tv_goods_parameters_line);
        goodsParametersTabLayout = (LinearLayout)findViewById(R.id.line_goods_parameters);
        parametersLayout = (LinearLayout)findViewById(R.id.line_parameters);        //点击参数详情所显示的布局

        goodsCommentTab = (TextView)findViewById(R.id.goods_comment);
        goodsCommentLine = (TextView)findViewById(R.id.goods_comment_line);

        teaLeafLayout = (LinearLayout)findViewById(R.id.llyt_tea_leaf);
        teaSetLayout = (LinearLayout)findViewById(R.id.llyt_tea_set);
        packingList = (TextView)findViewById(R.id.tv_packing_list);
        quantityUnit = (TextView)findViewById(R.id.tv_quantity_unit);
        firingMode = (TextView)findViewById(R.id.tv_firing_mode);
        moldingMethod = (TextView)findViewById(R.id.tv_molding_method);
        capacity = (TextView)findViewById(R.id.tv_capacity);
        totalWeight = (TextView)findViewById(R.id.tv_total_weight);
        material = (TextView)findViewById(R.id.tv_material);
        region = (TextView)findViewById(R.id.tv_region);

        initPrice = (TextView)findViewById(R.id.tv_init_price);
        // OR-ing in the strike-through flag keeps the paint's existing flags.
        initPrice.getPaint().setFlags(initPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        goodsCommentTabLayout = (LinearLayout)findViewById(R.id.line_goods_comment);
        commentList = (PullToRefreshListView)findViewById(R.id.list_comment);
        initCommentList();
    }

    /**
     * Each tab case selects one tab, shows its underline and content, and hides the other two.
     * Underlines use INVISIBLE so the tab row keeps its height, while content uses GONE so hidden
     * sections take no space.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.add_action:
                // Share uses the product name as both the title and the text.
                if (goodsDetail != null){
                    String url = goodsDetail.getShareUrl();
                    String title = goodsDetail.getName();
                    String imageUrl = goodsDetail.getThumbnailStr();
                    String content = goodsDetail.getName();
                    showNotice(url,title,imageUrl,content);
                }
                break;
            case R.id.btn_StockUp:
                // product is null until the detail loads. The two popups differ only by the
                // trailing true argument.
                ProductNumberPopup popup = new ProductNumberPopup(getApplicationContext(),v,product,true);
                popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_addToStockUpList:
                ProductNumberPopup stockUpListPopup = new ProductNumberPopup(getApplicationContext(),v,product);
                stockUpListPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_shelf_on:
                // goodsDetailId is still 0 if the detail has not loaded yet.
                showShelfDialog(v, goodsDetailId);
                break;
            case R.id.line_goods_detail:
                goodsDetailTab.setSelected(true);
                goodsDetailLine.setVisibility(View.VISIBLE);
                contentWebView.setVisibility(View.VISIBLE);

                goodsParametersTab.setSelected(false);
                goodsParametersLine.setVisibility(View.INVISIBLE);
                parametersLayout.setVisibility(View.GONE);

                goodsCommentTab.setSelected(false);
                goodsCommentLine.setVisibility(View.INVISIBLE);
                commentList.setVisibility(View.GONE);
                break;
            case R.id.line_goods_parameters:
                goodsDetailTab.setSelected(false);
                goodsDetailLine.setVisibility(View.INVISIBLE);
                contentWebView.setVisibility(View.GONE);

                goodsParametersTab.setSelected(true);
                goodsParametersLine.setVisibility(View.VISIBLE);
                parametersLayout.setVisibility(View.VISIBLE);

                goodsCommentTab.setSelected(false);
                goodsCommentLine.setVisibility(View.INVISIBLE);
                commentList.setVisibility(View.GONE);
                break;
            case R.id.line_goods_comment:
                goodsDetailTab.setSelected(false);
                goodsDetailLine.setVisibility(View.INVISIBLE);
                contentWebView.setVisibility(View.GONE);

                goodsParametersTab.setSelected(false);
                goodsParametersLine.setVisibility(View.INVISIBLE);
                parametersLayout.setVisibility(View.GONE);

                goodsCommentTab.setSelected(true);
                goodsCommentLine.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The call order matters. setupLoadMore fills goodsId before both requests, initView creates
     * commentAdapter before the comment callback uses it, and bindClickListeners needs the views
     * found by initView. The first comment page asked for is pageIndex 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setupLoadMore();
        loadGoodsDetail();
        initView();
        bindClickListeners();
        loadComments(pageIndex);
    }

    /**
     * Receives the share fields gathered in onClick. This class gives it an empty body.
     */
    @Override
    public void showNotice(String url,String title,String imageUrl,String content) {
    }
}
